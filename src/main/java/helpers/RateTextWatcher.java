/*
 * Turns each accepted edit of the rate field into rateValue, which the Calculate button reads
 * instead of the text.
 */
package helpers;

import android.text.Editable;

import com.talverel.voicecalculator.VATActivity;

import o.AfterTextWatcher;

/**
 * Keeps the VAT screen's rateValue in step with its rate field, read through the filter
 * installed on that field; the empty field counts as 0.
 */
public class RateTextWatcher extends AfterTextWatcher {
    public VATActivity activity;
    public RateInputFilter rateInputFilter;

    public RateTextWatcher(VATActivity activity, RateInputFilter rateInputFilter) {
        this.activity = activity;
        this.rateInputFilter = rateInputFilter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // valueOf trims and maps the cleared field to 0, so deleting the last digit leaves
        // rateValue at 0 rather than at the old rate.
        activity.rateValue = rateInputFilter.valueOf(s);
    }
}
