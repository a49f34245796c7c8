package helpers;

import android.text.Editable;
import android.text.TextWatcher;

import com.talverel.voicecalculator.VATActivity;

/**
 * Keeps the VAT screen's rateValue in step with its rate field, read through the filter
 * installed on that field; the empty field counts as 0.
 */
public class RateTextWatcher implements TextWatcher {
    public VATActivity activity;
    public RateInputFilter rateInputFilter;

    public RateTextWatcher(VATActivity activity, RateInputFilter rateInputFilter) {
        this.activity = activity;
        this.rateInputFilter = rateInputFilter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.rateValue = rateInputFilter.valueOf(s);
    }
}
