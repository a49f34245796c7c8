package helpers;

import android.text.InputFilter;
import android.text.Spanned;

import com.talverel.voicecalculator.VATActivity;

/**
 * The VAT screen's rate filter. An edit goes through only when the text it leaves is empty, or
 * digits with at most one decimal point and two decimals after them, worth no more than vatRate
 * (100); otherwise the field keeps its old text.
 */
public class RateInputFilter implements InputFilter {
    public VATActivity activity;

    public RateInputFilter(VATActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (text.isEmpty() || (text.matches("\\d+(\\.\\d{0,2})?") && Double.parseDouble(text) <= activity.vatRate)) {
            return null;
        }
        // Puts back what the edit would have replaced, so a refused deletion is undone too.
        return dest.subSequence(dstart, dend);
    }

    /**
     * The number the field's text stands for; the empty text counts as 0.
     */
    public double valueOf(CharSequence text) {
        return text.length() == 0 ? 0 : Double.parseDouble(text.toString());
    }
}
