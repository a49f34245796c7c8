/*
 * Turns a tapped row position into the SIP screen's selectedPeriod by indexing periodOptions.
 */
package o;

import com.talverel.voicecalculator.SIPCalculatorActivity;

/**
 * Called by the period dropdown's rows: the tapped period becomes the SIP screen's
 * selectedPeriod and the dropdown closes (its dismiss listener then shows the choice).
 */
public class PeriodItemListener {

    public SIPCalculatorActivity activity;

    public PeriodItemListener(SIPCalculatorActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        // Order matters: selectedPeriod must be set before dismiss, because the dismiss listener
        // copies it into the field.
        activity.selectedPeriod = activity.periodOptions[position];
        activity.spinnerPopup.dismiss();
    }
}
