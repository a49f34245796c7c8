/*
 * Switches the interest screen's duration unit to months through the selected flags, recolours
 * both options, and drops any result worked out under the old unit.
 */
package lib;

import android.graphics.Color;
import android.view.View;

import com.talverel.voicecalculator.SICActivity;

/**
 * Year/month toggle of the interest screen: the duration counts months. The chosen option is
 * selected and blue, the other grey, and a result on show is hidden.
 */
public class MonthsClickListener implements View.OnClickListener {

    public SICActivity activity;

    public MonthsClickListener(SICActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // CalculateClickListener reads the selected flag, not the colour, to decide whether to
        // divide duration by 12.
        activity.monthsView.setSelected(true);
        activity.yearView.setSelected(false);
        activity.monthsView.setTextColor(Color.parseColor("#1B5EB7"));
        activity.yearView.setTextColor(Color.parseColor("#AAAAAA"));
        ResultReset.hideResult(activity);
    }
}
