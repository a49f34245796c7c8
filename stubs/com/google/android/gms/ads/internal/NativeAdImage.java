// Stand-in for the internals of Google Mobile Ads (play-services-ads), which is not served here:
// no ad is ever delivered.
package com.google.android.gms.ads.internal;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.NativeAd;

/**
 * An image asset of a loaded native ad.
 */
public class NativeAdImage extends NativeAd.Image {
    public Drawable drawable;

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
