/*
 * Chooses its target by which screen field is non-null. The SIP constructor makes its own
 * RateInputFilter for parsing, while the GST constructor uses the filter its caller passes in.
 */
package o;

import android.text.Editable;

import com.talverel.voicecalculator.GSTActivity;
import com.talverel.voicecalculator.SIPCalculatorActivity;

/**
 * Keeps the rate of the SIP screen (rate) or the GST screen (rateValue) in step with its rate
 * field. The empty text and a lone point count as 0.
 */
public class RateTextWatcher extends AfterTextWatcher {

    public SIPCalculatorActivity sipActivity;
    public GSTActivity gstActivity;
    public RateInputFilter filter;

    public RateTextWatcher(SIPCalculatorActivity activity) {
        this.sipActivity = activity;
        this.filter = new RateInputFilter(activity);
    }

    public RateTextWatcher(GSTActivity activity, RateInputFilter filter) {
        this.gstActivity = activity;
        this.filter = filter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // sipActivity is tested first; each constructor sets exactly one of the two screens, so
        // the other branch never sees null.
        if (sipActivity != null) {
            sipActivity.rate = filter.valueOf(s);
        } else {
            gstActivity.rateValue = filter.valueOf(s);
        }
    }
}
