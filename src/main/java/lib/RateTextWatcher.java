/*
 * After each edit the rate text becomes annualRate through the filter's valueOf, with empty text
 * as 0. ResultReset then drops any result on show, so figures for an old rate never stay on
 * screen.
 */
package lib;

import android.text.Editable;

import com.talverel.voicecalculator.SICActivity;

import o.AfterTextWatcher;

/**
 * Keeps the interest screen's annualRate in step with the annual rate field, read with that field's
 * filter, and hides a result that no longer matches the inputs.
 */
public class RateTextWatcher extends AfterTextWatcher {

    public SICActivity activity;
    public RateInputFilter filter;

    public RateTextWatcher(SICActivity activity, RateInputFilter filter) {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.annualRate = filter.valueOf(s);
        ResultReset.hideResult(activity);
    }
}
