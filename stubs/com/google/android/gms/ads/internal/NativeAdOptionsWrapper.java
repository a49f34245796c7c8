// Stand-in for the internals of Google Mobile Ads (play-services-ads), which is not served here:
// no ad is ever delivered.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.formats.NativeAdOptions;

/**
 * Carries the app's native ad options to a loader.
 */
public class NativeAdOptionsWrapper {
    public final NativeAdOptions options;

    public NativeAdOptionsWrapper(NativeAdOptions options) {
        this.options = options;
    }
}
