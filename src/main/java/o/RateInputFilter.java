package o;

import com.talverel.voicecalculator.GSTActivity;
import com.talverel.voicecalculator.SIPCalculatorActivity;

/**
 * Rate filter of the SIP and GST screens: a plain decimal number with at most two decimals. On the
 * GST screen the rate may not pass percentBase (100); on the SIP screen it sets no bound, and the
 * SIP Calculate step refuses a rate above 1000.
 */
public class RateInputFilter extends DecimalInputFilter {

    public SIPCalculatorActivity sipActivity;
    public GSTActivity gstActivity;

    public RateInputFilter(SIPCalculatorActivity activity) {
        this.sipActivity = activity;
    }

    public RateInputFilter(GSTActivity activity) {
        this.gstActivity = activity;
    }

    @Override
    public boolean accepts(String text) {
        return super.accepts(text)
                && (gstActivity == null || valueOf(text) <= gstActivity.percentBase);
    }
}
