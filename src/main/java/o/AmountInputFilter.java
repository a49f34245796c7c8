/*
 * Gives the GST amount field the tax form from isAmount, with no upper limit.
 */
package o;

import com.talverel.voicecalculator.GSTActivity;

/**
 * The GST screen's amount filter. An edit goes through only when the text it leaves is empty
 * or digits with at most one decimal point and two decimals after them; otherwise the field keeps
 * its old text.
 */
public class AmountInputFilter extends DecimalInputFilter {
    public GSTActivity activity;

    public AmountInputFilter(GSTActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accepts(String text) {
        // Stricter than the base rule at the start: ".5" is refused because a digit must come
        // first, while "12." passes and is read as 12.
        return isAmount(text);
    }
}
