package lib;

import android.text.Editable;

import com.talverel.voicecalculator.SICActivity;

import o.AfterTextWatcher;

/**
 * Keeps the interest screen's years in step with the duration field and hides a result that no
 * longer matches. years holds the number as typed: a count of months while the month option is
 * selected (CalculateClickListener turns it into years).
 */
public class YearMonthTextWatcher extends AfterTextWatcher {

    public SICActivity activity;

    public YearMonthTextWatcher(SICActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        activity.years = text.isEmpty() ? 0 : Double.parseDouble(text);
        ResultReset.hideResult(activity);
    }
}
