/*
 * Gives the SIP regular deposit field the base decimal rule unchanged: "2500.75" passes,
 * "2500.755" is refused.
 */
package o;

import com.talverel.voicecalculator.SIPCalculatorActivity;

/**
 * Numeric filter of the SIP regular deposit: a plain decimal number with at most two decimals.
 */
public class DepositInputFilter extends DecimalInputFilter {

    public SIPCalculatorActivity activity;

    public DepositInputFilter(SIPCalculatorActivity activity) {
        this.activity = activity;
    }
}
