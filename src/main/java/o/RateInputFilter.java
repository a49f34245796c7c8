package o;

import com.talverel.voicecalculator.GSTActivity;
import com.talverel.voicecalculator.SIPCalculatorActivity;

/**
 * Rate filter of the SIP and GST screens, built with the screen it serves.
 * SIP: a plain decimal number with at most two decimals and no bound; the SIP Calculate step
 * refuses a rate above 1000. GST: digits first, at most one point and two decimals after it,
 * worth no more than the activity's percentBase (100). A refused edit leaves the old text.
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
        if (gstActivity == null) {
            return super.accepts(text);
        }
        return text.isEmpty()
                || (text.matches("\\d+(\\.\\d{0,2})?") && Double.parseDouble(text) <= gstActivity.percentBase);
    }
}
