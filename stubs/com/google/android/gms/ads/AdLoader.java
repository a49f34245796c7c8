// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is ever
// delivered.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.internal.AdClientRegistry;
import com.google.android.gms.ads.internal.AdListenerWrapper;
import com.google.android.gms.ads.internal.AdLoaderBuilderFactory;
import com.google.android.gms.ads.internal.AdapterCreator;
import com.google.android.gms.ads.internal.Logger;
import com.google.android.gms.ads.internal.NativeAdListenerWrapper;
import com.google.android.gms.ads.internal.NativeAdLoaderService;
import com.google.android.gms.ads.internal.NativeAdOptionsWrapper;

/**
 * Loads native ads through the loader service its builder set up; every load reports failure to
 * the builder's AdListener.
 */
public class AdLoader {
    private final Context context;
    private final NativeAdLoaderService loaderService;

    public AdLoader(Context context, NativeAdLoaderService loaderService) {
        this.context = context;
        this.loaderService = loaderService;
    }

    public void loadAd(AdRequest adRequest) {
        loaderService.loadAd(adRequest);
    }

    /**
     * Sets up a loader service for one ad unit, the same way the internal callers do.
     */
    public static class Builder {
        private final Context context;
        private final NativeAdLoaderService loaderService;

        public Builder(Context context, String adUnitId) {
            // A null context is not checked in this stub and only surfaces later where it is first
            // used, whereas the real Google Mobile Ads builder rejects it at once with a
            // NullPointerException.
            this.context = context;
            loaderService = new AdLoaderBuilderFactory(AdClientRegistry.instance.service, context, adUnitId,
                    new AdapterCreator()).create(context, false);
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            try {
                loaderService.addNativeAdListener(new NativeAdListenerWrapper(listener));
            } catch (RemoteException e) {
                Logger.warn("Failed to add google native ad listener", e);
            }
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            try {
                loaderService.setAdListener(new AdListenerWrapper(listener));
            } catch (RemoteException e) {
                Logger.warn("Failed to set AdListener.", e);
            }
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            try {
                loaderService.setNativeAdOptions(new NativeAdOptionsWrapper(options));
            } catch (RemoteException e) {
                Logger.warn("Failed to specify native ad options", e);
            }
            return this;
        }

        public AdLoader build() {
            try {
                return new AdLoader(context, loaderService.build());
            } catch (RemoteException e) {
                Logger.error("Failed to build AdLoader.", e);
                return null;
            }
        }
    }
}
