/*
 * A lazily built single instance holds one SharedPreferences file named "settings". init fills it
 * from the application context, and getBoolean and putBoolean read and write through it.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: named booleans kept in SharedPreferences. The Application
 * (FireBaseHelper) hands it its Context before any screen reads it.
 */
public class Settings {
    public static final String PREFERENCES_NAME = "settings";
    private static Settings instance;
    /**
     * Stays null until init runs, so any read or write before init throws a NullPointerException.
     */
    private SharedPreferences preferences;

    public static synchronized Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance().preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply changes the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
