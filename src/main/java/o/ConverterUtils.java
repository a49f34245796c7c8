package o;

import android.widget.EditText;

/**
 * Small view helpers shared by the converter and money screens.
 */
public class ConverterUtils {

    /**
     * True when the field's text, trimmed, equals the given blank value. The SIP screen passes ""
     * so that a field holding only spaces also counts as empty.
     */
    public static boolean isEmpty(EditText editText, String blank) {
        return editText.getText().toString().trim().equals(blank);
    }
}
