/*
 * After every edit, stores filter.valueOf of the new text in the SIP screen's initialAmount.
 */
package o;

import android.text.Editable;

import com.talverel.voicecalculator.SIPCalculatorActivity;

/**
 * Keeps the SIP screen's initialAmount in step with its field, read with the field's own filter.
 */
public class InitialAmountTextWatcher extends AfterTextWatcher {

    public SIPCalculatorActivity activity;
    public InitialAmountInputFilter filter;

    public InitialAmountTextWatcher(SIPCalculatorActivity activity, InitialAmountInputFilter filter) {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Parses with the same filter instance the field was given, so reading follows the rules
        // that let the text in.
        activity.initialAmount = filter.valueOf(s);
    }
}
