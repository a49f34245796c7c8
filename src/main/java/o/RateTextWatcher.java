package o;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.talverel.voicecalculator.GSTActivity;

/**
 * Keeps the GST rate field to two decimals. Once the text holds a decimal point, the length cap
 * ends two characters after it; without one, the cap is back at 3 ("100"). The field's own filter
 * is installed again behind the new cap.
 */
public class RateTextWatcher implements TextWatcher {
    public GSTActivity activity;
    public RateInputFilter rateInputFilter;

    public RateTextWatcher(GSTActivity activity, RateInputFilter rateInputFilter) {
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
        int dot = s.toString().indexOf('.');
        int maxLength = dot < 0 ? 3 : dot + 3;
        activity.rateInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), rateInputFilter});
    }
}
