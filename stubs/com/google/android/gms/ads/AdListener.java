// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is ever
// delivered.
package com.google.android.gms.ads;

/**
 * Told about an ad's life; every callback does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
