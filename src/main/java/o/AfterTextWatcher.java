/*
 * Leaves beforeTextChanged and onTextChanged empty, so each watcher subclass writes only
 * afterTextChanged, which stays abstract here and must be implemented.
 */
package o;

import android.text.TextWatcher;

/**
 * Base of the money screens' text watchers: they act only once the text has changed, in
 * afterTextChanged.
 */
public abstract class AfterTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
