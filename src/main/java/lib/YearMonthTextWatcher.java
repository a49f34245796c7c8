package lib;

import android.text.Editable;
import android.text.TextWatcher;

import com.talverel.voicecalculator.SICActivity;

/**
 * Keeps the interest screen's years in step with the duration field and hides a result that no
 * longer matches. years holds the number as typed: a count of months while the month option is
 * selected (CalculateClickListener turns it into years).
 */
public class YearMonthTextWatcher implements TextWatcher {

    public SICActivity activity;

    public YearMonthTextWatcher(SICActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        activity.years = text.isEmpty() ? 0 : Double.parseDouble(text);
        ResultReset.hideResult(activity);
    }
}
