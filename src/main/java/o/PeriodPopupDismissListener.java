/*
 * Copies the SIP screen's selectedPeriod into depositDurationText each time the period popup
 * closes.
 */
package o;

import android.widget.PopupWindow;

import com.talverel.voicecalculator.SIPCalculatorActivity;

/**
 * When the period dropdown closes, by a choice or by a touch outside it, the period field shows
 * the selected period.
 */
public class PeriodPopupDismissListener implements PopupWindow.OnDismissListener {

    public SIPCalculatorActivity activity;

    public PeriodPopupDismissListener(SIPCalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // This also runs on a dismiss with no new choice; the field then shows the earlier
        // selectedPeriod again.
        activity.depositDurationText.setText(activity.selectedPeriod);
    }
}
