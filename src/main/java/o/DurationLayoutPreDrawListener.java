/*
 * Sizes the SIP period dropdown from the deposit-period row the first time that row is about to
 * draw.
 */
package o;

import android.view.ViewTreeObserver;

import com.talverel.voicecalculator.SIPCalculatorActivity;

/**
 * Once the deposit-period row has its size, the period dropdown is given the row's width, so the
 * list opens exactly under it. The listener then removes itself.
 */
public class DurationLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public SIPCalculatorActivity activity;

    public DurationLayoutPreDrawListener(SIPCalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // The row has a measured width only once it has been laid out, and pre-draw comes after
        // layout.
        activity.spinnerPopup.setWidth(activity.depositDurationLayout.getMeasuredWidth());
        // Removing itself keeps this to one call, and returning true lets the frame draw.
        activity.depositDurationLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
