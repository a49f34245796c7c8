/*
 * Adds nothing to DecimalInputFilter's checks; besides them, it only keeps a reference to the SIP
 * screen.
 */
package o;

import com.talverel.voicecalculator.SIPCalculatorActivity;

/**
 * Numeric filter of the SIP initial amount: a plain decimal number with at most two decimals.
 */
public class InitialAmountInputFilter extends DecimalInputFilter {

    public SIPCalculatorActivity activity;

    public InitialAmountInputFilter(SIPCalculatorActivity activity) {
        this.activity = activity;
    }
}
