package o;

import android.text.Editable;
import android.text.TextWatcher;

import com.talverel.voicecalculator.SIPCalculatorActivity;

/**
 * Keeps the SIP screen's initialAmount in step with its field, read with the field's own filter.
 */
public class InitialAmountTextWatcher implements TextWatcher {

    public SIPCalculatorActivity activity;
    public InitialAmountInputFilter filter;

    public InitialAmountTextWatcher(SIPCalculatorActivity activity, InitialAmountInputFilter filter) {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.initialAmount = filter.valueOf(s);
    }
}
