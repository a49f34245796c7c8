/*
 * One class serves two screens. Which constructor ran decides the rule, because only that screen's
 * field is set and the other stays null.
 */
package o;

import com.talverel.voicecalculator.GSTActivity;
import com.talverel.voicecalculator.SIPCalculatorActivity;

/**
 * Rate filter of the SIP and GST screens. SIP: a plain decimal number with at most two decimals
 * and no bound; the SIP Calculate step refuses a rate above 1000. GST: digits first, at most one
 * point and two decimals, worth no more than percentBase (100).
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
        // With percentBase 100, "18" and "100" pass, while "100.5" fails the bound even though its
        // format is fine.
        return isAmount(text) && valueOf(text) <= gstActivity.percentBase;
    }
}
