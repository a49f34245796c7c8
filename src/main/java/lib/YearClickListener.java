/*
 * Switches the duration unit back to years through the selected flags, recolours both options, and
 * drops any result worked out in months.
 */
package lib;

import android.graphics.Color;
import android.view.View;

import com.talverel.voicecalculator.SICActivity;

/**
 * Year/month toggle of the interest screen: the duration counts years. The chosen option is
 * selected and blue, the other grey, and a result on show is hidden.
 */
public class YearClickListener implements View.OnClickListener {

    public SICActivity activity;

    public YearClickListener(SICActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With yearView selected and monthsView not, CalculateClickListener uses duration as
        // typed, with no division by 12.
        activity.yearView.setSelected(true);
        activity.monthsView.setSelected(false);
        activity.yearView.setTextColor(Color.parseColor("#1B5EB7"));
        activity.monthsView.setTextColor(Color.parseColor("#AAAAAA"));
        ResultReset.hideResult(activity);
    }
}
