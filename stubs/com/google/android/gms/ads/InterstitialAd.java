// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is ever
// delivered.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. It never loads: isLoaded() is always false and show() does nothing.
 */
public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never calls the listener; the real ad reports load or failure to it.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
