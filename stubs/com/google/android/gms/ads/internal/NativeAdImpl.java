// Stand-in for the internals of Google Mobile Ads (play-services-ads), which is not served here:
// no ad is ever delivered.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * A loaded native ad: its assets as fields. No ad is ever delivered, so none is made.
 */
public class NativeAdImpl extends UnifiedNativeAd {
    public String headline;
    public String body;
    public String callToAction;
    public NativeAdImage icon;
    public String price;
    public String store;
    public Double starRating;
    public String advertiser;
    public final VideoController videoController = new VideoController();

    @Override
    public String getHeadline() {
        return headline;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    @Override
    public NativeAd.Image getIcon() {
        return icon;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public String getStore() {
        return store;
    }

    @Override
    public Double getStarRating() {
        return starRating;
    }

    @Override
    public String getAdvertiser() {
        return advertiser;
    }

    @Override
    public VideoController getVideoController() {
        return videoController;
    }

    @Override
    public void destroy() {
    }
}
