/*
 * Plugs the amount rule into DecimalInputFilter: its accepts check, run on the text an edit would
 * leave, delegates to isAmount.
 */
package helpers;

import com.talverel.voicecalculator.VATActivity;

import o.DecimalInputFilter;

/**
 * The VAT screen's amount filter. An edit goes through only when the text it leaves is empty
 * or digits with at most one decimal point and two decimals after them; otherwise the field keeps
 * its old text.
 */
public class AmountInputFilter extends DecimalInputFilter {
    public VATActivity activity;

    public AmountInputFilter(VATActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accepts(String text) {
        return isAmount(text);
    }
}
