/*
 * Gives the money screens one filter mechanism. filter builds the text an edit would leave and
 * asks accepts, which subclasses override, and valueOf turns accepted text into the number the
 * watchers store.
 */
package o;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Base of the money screens' number filters. It works out the text an edit would leave and keeps
 * the edit only when {@link #accepts(String)} approves that text; otherwise the field keeps its
 * old text. By default a plain decimal number is accepted: digits, at most one point and at most
 * two digits after it.
 */
public abstract class DecimalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Splices the replacement into the old text: typing "4" at the end of "12.3" gives
        // "12.34", and typing "5" after that gives "12.345".
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length()).toString();
        // "12.34" passes, and null keeps the typed "4". "12.345" fails, so the empty range it
        // would have replaced is returned and the "5" is dropped.
        if (accepts(result)) {
            // null keeps the edit as typed.
            return null;
        }
        // Puts back what the edit would have replaced, so a refused deletion is undone too.
        return dest.subSequence(dstart, dend);
    }

    /**
     * Whether the field may hold this text. The empty text is always allowed so the field can be
     * cleared.
     */
    public boolean accepts(String text) {
        // "\\d*" also allows a leading point, so ".5" and "." pass here, and valueOf reads "." as
        // 0.
        return text.matches("\\d*\\.?\\d{0,2}");
    }

    /**
     * The tax screens' form: the empty text, or digits first, at most one point and at most two
     * digits after it.
     */
    public static boolean isAmount(String text) {
        return text.isEmpty() || text.matches("\\d+(\\.\\d{0,2})?");
    }

    /**
     * The number a field's text stands for; the empty text and a lone point count as 0.
     */
    public double valueOf(CharSequence text) {
        String value = text.toString().trim();
        if (value.isEmpty() || value.equals(".")) {
            return 0;
        }
        return Double.parseDouble(value);
    }
}
