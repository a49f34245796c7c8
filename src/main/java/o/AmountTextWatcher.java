package o;

import android.text.Editable;
import android.text.TextWatcher;

import com.talverel.voicecalculator.GSTActivity;

/**
 * Keeps the GST screen's amountValue in step with its amount field, read through the filter
 * installed on that field; the empty field counts as 0.
 */
public class AmountTextWatcher implements TextWatcher {
    public GSTActivity activity;
    public AmountInputFilter amountInputFilter;

    public AmountTextWatcher(GSTActivity activity, AmountInputFilter amountInputFilter) {
        this.activity = activity;
        this.amountInputFilter = amountInputFilter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.amountValue = amountInputFilter.valueOf(s);
    }
}
