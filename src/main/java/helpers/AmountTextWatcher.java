/*
 * After each change to the amount field, asks the shared AmountInputFilter to turn the text into a
 * number and stores it in amountValue, so the activity gets the amount without parsing the field
 * itself.
 */
package helpers;

import android.text.Editable;

import com.talverel.voicecalculator.VATActivity;

import o.AfterTextWatcher;

/**
 * Keeps the VAT screen's amountValue in step with its amount field, read through the filter
 * installed on that field; the empty field counts as 0.
 */
public class AmountTextWatcher extends AfterTextWatcher {
    public VATActivity activity;
    public AmountInputFilter amountInputFilter;

    public AmountTextWatcher(VATActivity activity, AmountInputFilter amountInputFilter) {
        this.activity = activity;
        this.amountInputFilter = amountInputFilter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.amountValue = amountInputFilter.valueOf(s);
    }
}
