package o;

import com.talverel.voicecalculator.SIPCalculatorActivity;

/**
 * Rate filter of the SIP screen: a plain decimal number with at most two decimals. It sets no
 * bound; the SIP Calculate step refuses a rate above 1000.
 */
public class RateInputFilter extends DecimalInputFilter {

    public SIPCalculatorActivity sipActivity;

    public RateInputFilter(SIPCalculatorActivity activity) {
        this.sipActivity = activity;
    }
}
