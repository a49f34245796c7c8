/*
 * Caps the VAT rate field at the screen's own percentBase, read at each edit, on top of the shared
 * isAmount form from DecimalInputFilter.
 */
package helpers;

import com.talverel.voicecalculator.VATActivity;

import o.DecimalInputFilter;

/**
 * The VAT screen's rate filter. An edit goes through only when the text it leaves is empty, or
 * digits with at most one decimal point and two decimals after them, worth no more than
 * percentBase (100); otherwise the field keeps its old text.
 */
public class RateInputFilter extends DecimalInputFilter {
    public VATActivity activity;

    public RateInputFilter(VATActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accepts(String text) {
        // isAmount runs first, so valueOf only parses well-formed text: "18." passes as 18, "."
        // fails the form, and "100.5" parses but is over the base and is refused.
        return isAmount(text) && valueOf(text) <= activity.percentBase;
    }
}
