/*
 * Holds the interest screen for the duration field's filter, whose accepts replaces the base rule
 * outright.
 */
package lib;

import com.talverel.voicecalculator.SICActivity;

import o.DecimalInputFilter;

/**
 * Duration filter of the interest screen: whole years or months only, digits and nothing else.
 */
public class YearMonthInputFilter extends DecimalInputFilter {

    public SICActivity activity;

    public YearMonthInputFilter(SICActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accepts(String text) {
        // Unlike the base rule no point is allowed: "18" and the empty text pass, "1.5" is
        // refused.
        return text.matches("\\d*");
    }
}
