package lib;

import android.text.Editable;
import android.text.TextWatcher;

import com.talverel.voicecalculator.SICActivity;

/**
 * Keeps the interest screen's annualRate in step with the annual rate field, read with that field's
 * filter, and hides a result that no longer matches the inputs.
 */
public class RateTextWatcher implements TextWatcher {

    public SICActivity activity;
    public RateInputFilter filter;

    public RateTextWatcher(SICActivity activity, RateInputFilter filter) {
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
        activity.annualRate = filter.valueOf(s);
        ResultReset.hideResult(activity);
    }
}
