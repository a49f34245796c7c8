// Stand-in for the internals of Google Mobile Ads (play-services-ads), which is not served here:
// no ad is ever delivered.
package com.google.android.gms.ads.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;

/**
 * A native ad loader for one ad unit. Its setters collect the listeners and options; build()
 * hands it to an AdLoader, whose every load reports failure to the AdListener set here.
 */
public class NativeAdLoaderService {
    public final String adUnitId;
    public NativeAdListenerWrapper nativeAdListener;
    public NativeAdOptionsWrapper nativeAdOptions;
    public AdListenerWrapper adListener;

    public NativeAdLoaderService(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void addNativeAdListener(NativeAdListenerWrapper listener) throws RemoteException {
        nativeAdListener = listener;
    }

    public void setNativeAdOptions(NativeAdOptionsWrapper options) throws RemoteException {
        nativeAdOptions = options;
    }

    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
        adListener = listener;
    }

    public NativeAdLoaderService build() throws RemoteException {
        return this;
    }

    /**
     * No ad is delivered: the AdListener hears onAdFailedToLoad on the main thread.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
