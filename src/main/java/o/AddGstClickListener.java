/*
 * Switches the GST screen to add mode. addRadio, which Calculate passes to taxSplit as add, is
 * checked and removeRadio cleared. The result of the other mode stays hidden until the next
 * Calculate.
 */
package o;

import android.view.View;

import com.talverel.voicecalculator.GSTActivity;

/**
 * Puts the GST screen in add mode: the amount entered is the net amount and GST goes on top. A
 * result shown for the other mode is hidden.
 */
public class AddGstClickListener implements View.OnClickListener {
    public GSTActivity activity;

    public AddGstClickListener(GSTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.addRadio.setChecked(true);
        activity.removeRadio.setChecked(false);
        activity.resultLayout.setVisibility(View.GONE);
    }
}
