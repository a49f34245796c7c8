/*
 * Stateless text helpers: one builds an input field's new text, one compares a string with a
 * resource, and one tests a trimmed field against a blank value.
 */
package o;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Small text helpers shared by the converter and money screens.
 */
public class ConverterUtils {

    /**
     * Writes the text of source followed by text into target, building it in the given builder.
     * The unit converter's keypad passes its input field as both target and source.
     */
    public static void appendToInput(TextView target, StringBuilder builder, String text, TextView source) {
        // builder is appended to and never cleared, so a fresh or empty builder makes target read
        // exactly source followed by text: "12" and "3" give "123".
        builder.append(source.getText().toString());
        builder.append(text);
        target.setText(builder.toString());
    }

    /**
     * True when value is exactly the string resource stringId, e.g. a spinner entry naming a unit.
     */
    public static boolean matchesUnit(Context context, int stringId, String value) {
        return context.getString(stringId).equals(value);
    }

    /**
     * True when the field's text, trimmed, equals the given blank value. The SIP screen passes ""
     * so that a field holding only spaces also counts as empty.
     */
    public static boolean isEmpty(EditText editText, String blank) {
        return editText.getText().toString().trim().equals(blank);
    }
}
