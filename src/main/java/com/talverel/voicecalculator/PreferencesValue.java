/*
 * Reads and writes booleans by key in the default SharedPreferences. Writes use apply, so the
 * value can be read at once while the disk write happens in the background.
 */
package com.talverel.voicecalculator;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Named booleans in the app's default SharedPreferences (false until set).
 */
public class PreferencesValue {

    public static boolean getbooleanItem(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void setbooleanItem(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
