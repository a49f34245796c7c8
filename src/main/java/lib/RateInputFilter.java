/*
 * Caps the interest rate field at activity.maxRate, read at each edit.
 */
package lib;

import com.talverel.voicecalculator.SICActivity;

import o.DecimalInputFilter;

/**
 * Rate filter of the interest screen: a plain decimal number no larger than the activity's
 * maxRate (100). An edit that would go above it is dropped.
 */
public class RateInputFilter extends DecimalInputFilter {

    public SICActivity activity;

    public RateInputFilter(SICActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accepts(String text) {
        // super.accepts runs first, so valueOf never parses malformed text: "100" passes, "100.5"
        // is refused, and "." passes as 0.
        return super.accepts(text) && valueOf(text) <= activity.maxRate;
    }
}
