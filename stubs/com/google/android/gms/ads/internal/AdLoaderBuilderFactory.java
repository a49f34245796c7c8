// Stand-in for the internals of Google Mobile Ads (play-services-ads), which is not served here:
// no ad is ever delivered.
package com.google.android.gms.ads.internal;

import android.content.Context;

/**
 * Asks the ads service for a native ad loader for one ad unit.
 */
public class AdLoaderBuilderFactory {
    private final MobileAdsService service;
    private final Context context;
    private final String adUnitId;
    private final AdapterCreator adapterCreator;

    public AdLoaderBuilderFactory(MobileAdsService service, Context context, String adUnitId,
                                  AdapterCreator adapterCreator) {
        this.service = service;
        this.context = context;
        this.adUnitId = adUnitId;
        this.adapterCreator = adapterCreator;
    }

    /**
     * The stand-in service is always local, so remote is not looked at.
     */
    public NativeAdLoaderService create(Context context, boolean remote) {
        return service.newAdLoaderService(this.context, adUnitId, adapterCreator);
    }
}
