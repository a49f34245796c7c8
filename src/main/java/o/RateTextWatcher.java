package o;

import android.text.Editable;
import android.text.TextWatcher;

import com.talverel.voicecalculator.SIPCalculatorActivity;

/**
 * Keeps the SIP screen's rate in step with its rate field. The empty text and a lone point count
 * as 0.
 */
public class RateTextWatcher implements TextWatcher {

    public SIPCalculatorActivity sipActivity;
    public RateInputFilter filter;

    public RateTextWatcher(SIPCalculatorActivity activity) {
        this.sipActivity = activity;
        this.filter = new RateInputFilter(activity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        sipActivity.rate = filter.valueOf(s);
    }
}
