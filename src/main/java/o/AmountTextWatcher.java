/*
 * Turns each accepted edit of the GST amount field into amountValue, which Calculate uses in place
 * of the text. valueOf maps the cleared field to 0, so amountValue never keeps a deleted amount.
 */
package o;

import android.text.Editable;

import com.talverel.voicecalculator.GSTActivity;

/**
 * Keeps the GST screen's amountValue in step with its amount field, read through the filter
 * installed on that field; the empty field counts as 0.
 */
public class AmountTextWatcher extends AfterTextWatcher {
    public GSTActivity activity;
    public AmountInputFilter amountInputFilter;

    public AmountTextWatcher(GSTActivity activity, AmountInputFilter amountInputFilter) {
        this.activity = activity;
        this.amountInputFilter = amountInputFilter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.amountValue = amountInputFilter.valueOf(s);
    }
}
