/*
 * Parses the duration field into activity.duration after each edit, then calls ResultReset.
 */
package lib;

import android.text.Editable;

import com.talverel.voicecalculator.SICActivity;

import o.AfterTextWatcher;

/**
 * Keeps the interest screen's duration in step with the duration field and hides a result that no
 * longer matches. duration holds the number as typed: a count of months while the month option is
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
        // Trimmed empty text is 0 without parsing. "18" stores 18 whatever the unit, and
        // CalculateClickListener later turns it into 1.5 years while months are selected.
        activity.duration = text.isEmpty() ? 0 : Double.parseDouble(text);
        ResultReset.hideResult(activity);
    }
}
