/*
 * Gives the interest screen's principal field the base DecimalInputFilter rule unchanged: "1234.5"
 * and ".5" pass, "1.234" is refused.
 */
package lib;

import com.talverel.voicecalculator.SICActivity;

import o.DecimalInputFilter;

/**
 * Principal filter of the interest screen: a plain decimal number with at most two decimals.
 */
public class AmountInputFilter extends DecimalInputFilter {

    public SICActivity activity;

    public AmountInputFilter(SICActivity activity) {
        this.activity = activity;
    }
}
