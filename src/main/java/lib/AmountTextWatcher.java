package lib;

import android.text.Editable;
import android.text.TextWatcher;

import com.talverel.voicecalculator.SICActivity;

/**
 * Keeps the interest screen's principalAmount in step with the principal field, read with that field's
 * filter, and hides a result that no longer matches the inputs.
 */
public class AmountTextWatcher implements TextWatcher {

    public SICActivity activity;
    public AmountInputFilter filter;

    public AmountTextWatcher(SICActivity activity, AmountInputFilter filter) {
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
        activity.principalAmount = filter.valueOf(s);
        ResultReset.hideResult(activity);
    }
}
