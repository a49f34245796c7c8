// Stand-in for the internals of Google Mobile Ads (play-services-ads), which is not served here:
// no ad is ever delivered.
package com.google.android.gms.ads.internal;

import android.util.Log;

/**
 * The ads log.
 */
public class Logger {
    public static final String TAG = "Ads";

    public static void warn(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
