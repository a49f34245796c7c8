/*
 * After each edit the principal text becomes principalAmount through the filter's valueOf, so
 * empty text gives 0; ResultReset then drops any result on show, so a total never sits beside
 * changed input.
 */
package lib;

import android.text.Editable;

import com.talverel.voicecalculator.SICActivity;

import o.AfterTextWatcher;

/**
 * Keeps the interest screen's principalAmount in step with the principal field, read with that field's
 * filter, and hides a result that no longer matches the inputs.
 */
public class AmountTextWatcher extends AfterTextWatcher {

    public SICActivity activity;
    public AmountInputFilter filter;

    public AmountTextWatcher(SICActivity activity, AmountInputFilter filter) {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.principalAmount = filter.valueOf(s);
        ResultReset.hideResult(activity);
    }
}
