// Stand-in for the internals of Google Mobile Ads (play-services-ads), which is not served here:
// no ad is ever delivered.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.AdListener;

/**
 * Carries the app's AdListener to a loader and passes the loader's failures on to it.
 */
public class AdListenerWrapper {
    public final AdListener listener;

    public AdListenerWrapper(AdListener listener) {
        this.listener = listener;
    }

    public void onAdFailedToLoad(int errorCode) {
        listener.onAdFailedToLoad(errorCode);
    }
}
