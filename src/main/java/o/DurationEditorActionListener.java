/*
 * Links the SIP duration field's keyboard action to the screen's own click handler.
 */
package o;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talverel.voicecalculator.SIPCalculatorActivity;

/**
 * The duration is the SIP form's last field: its Done key runs Calculate, as a tap on the
 * Calculate button would.
 */
public class DurationEditorActionListener implements TextView.OnEditorActionListener {

    public SIPCalculatorActivity activity;

    public DurationEditorActionListener(SIPCalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // calculateLayout is passed as the clicked view, the same argument a tap on it would
            // give.
            activity.onClick(activity.calculateLayout);
            // Returning true marks Done as handled; every other action returns false and keeps its
            // default behaviour.
            return true;
        }
        return false;
    }
}
