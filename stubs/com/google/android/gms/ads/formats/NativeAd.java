// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is ever
// delivered.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * The base of native ad formats; it names the image type of their assets.
 */
public abstract class NativeAd {
    /**
     * An image asset, such as a native ad's icon.
     */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
