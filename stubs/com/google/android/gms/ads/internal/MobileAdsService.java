// Stand-in for the internals of Google Mobile Ads (play-services-ads), which is not served here:
// no ad is ever delivered.
package com.google.android.gms.ads.internal;

import android.content.Context;

/**
 * The ads service: it sets up a native ad loader for an ad unit.
 */
public class MobileAdsService {
    public NativeAdLoaderService newAdLoaderService(Context context, String adUnitId, AdapterCreator adapterCreator) {
        return new NativeAdLoaderService(adUnitId);
    }
}
