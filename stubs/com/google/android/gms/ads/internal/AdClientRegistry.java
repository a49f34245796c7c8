// Stand-in for the internals of Google Mobile Ads (play-services-ads), which is not served here:
// no ad is ever delivered.
package com.google.android.gms.ads.internal;

/**
 * Holds the process's ads service, through which native ad loaders are set up.
 */
public class AdClientRegistry {
    public static final AdClientRegistry instance = new AdClientRegistry();

    public final MobileAdsService service = new MobileAdsService();
}
