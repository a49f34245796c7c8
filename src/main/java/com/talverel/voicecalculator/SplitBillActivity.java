/*
 * Splits a bill among diners and, on each resume, decides whether to show a native ad block and
 * prepare an interstitial. onCreate wires the calculate button, which parses the amount, an
 * optional discount and the diner count, then shows the share per person. onResume stores the
 * instance in the static currentActivity and runs showAdsIfAllowed. That method walks the settings
 * flags to loadInterstitialAd, which makes ad_layout visible, starts loadNativeAd and loads the
 * interstitial that onBackPressed may show. onPause and onDestroy release whatever native ad is
 * held in nativeAd.
 */
package com.talverel.voicecalculator;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.internal.AdClientRegistry;
import com.google.android.gms.ads.internal.AdListenerWrapper;
import com.google.android.gms.ads.internal.AdLoaderBuilderFactory;
import com.google.android.gms.ads.internal.AdapterCreator;
import com.google.android.gms.ads.internal.Logger;
import com.google.android.gms.ads.internal.MobileAdsService;
import com.google.android.gms.ads.internal.NativeAdImage;
import com.google.android.gms.ads.internal.NativeAdImpl;
import com.google.android.gms.ads.internal.NativeAdListenerWrapper;
import com.google.android.gms.ads.internal.NativeAdLoaderService;
import com.google.android.gms.ads.internal.NativeAdOptionsWrapper;
import com.google.android.gms.ads.internal.Preconditions;

import shared.InterstitialCallback;
import shared.VideoLifecycleCallback;

import o.ConsentHelper;
import o.Settings;

public class SplitBillActivity extends AppCompatActivity {
    public EditText dinersInput, amountInput, discountInput;
    public LinearLayout calculateLayout, resultLayout;
    public TextView valueToPay;
    /**
     * Last computed share, written only by the calculate handler. When parsing fails the handler
     * returns early, so the old value stays here but is not shown.
     */
    public double perPersonAmount;

    /**
     * Null until loadInterstitialAd gets past its GOOGLE_PLAY_STORE_USERS_ONLY check.
     * onBackPressed treats null the same as an ad that has not loaded and closes the screen
     * directly.
     */
    public InterstitialAd interstitialAd;
    public AdRequest interstitialAdRequest;
    public UnifiedNativeAd nativeAd;
    public RelativeLayout adLayout;
    public AdRequest nativeAdRequest;
    /**
     * Shared across instances. onResume sets it to the resumed instance, and onDestroy clears it
     * only while it still points at the instance being destroyed, so destroying an older instance
     * does not wipe a newer one. It is handed to ConsentHelper.requestConsent.
     */
    public static Activity currentActivity = null;


    /**
     * BackPressTracker.track runs on every back press before any check. The screen closes unless
     * all of these hold: REMOVE_ADS is false, an interstitial exists and has loaded, and the
     * process is at least STARTED. When they all hold, only show() is called and this method does
     * not finish the activity.
     */
    @Override
    public void onBackPressed() {
        BackPressTracker.track();
        if (!Settings.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    // Only show the interstitial while the app is at least started
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        interstitialAd.show();
                    } else {
                        closeActivity();
                    }

                } else {
                    closeActivity();
                }


            } else {
                closeActivity();
            }
        } else {
            closeActivity();
        }
    }


    /**
     * Static entry that lets code holding a SplitBillActivity reference close that instance
     * through the same path as closeActivity.
     */
    public static void finishFromCallback(SplitBillActivity splitBillActivity) {
        splitBillActivity.closeActivity();
    }

    /**
     * overridePendingTransition(0, 0) runs right after finish so the screen leaves with no exit
     * animation.
     */
    public final void closeActivity() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Looks the view up again instead of reading the field, because this can run before
     * loadInterstitialAd has ever assigned adLayout.
     */
    public final void hideAdLayout() {
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Called from every onResume, so this decision is re-evaluated each time the screen returns.
     * Ads are loaded only when a network is connected. An EEA user must already have made a choice
     * (ADS_CONSENT_SET), otherwise consent is requested and nothing loads on this pass. Users
     * outside the EEA load directly.
     */
    public final void showAdsIfAllowed() {
        boolean removeAds = Settings.getInstance().getBoolean("REMOVE_ADS", false);
        if (!removeAds) {
            if (ConsentHelper.canShowAds(this)) {
                boolean userInEEA = Settings.getInstance().getBoolean("EEA_USER", false);
                if (userInEEA) {
                    boolean userMadeConsentChoice = Settings.getInstance().getBoolean("ADS_CONSENT_SET", false);
                    if (userMadeConsentChoice) {
                        loadInterstitialAd();
                    } else {
                        // The visibility of ad_layout is not changed on this branch. The next
                        // onResume reads ADS_CONSENT_SET again.
                        ConsentHelper.requestConsent(this, currentActivity);
                    }

                } else {
                    loadInterstitialAd();
                }

            } else {
                // A false result from ConsentHelper.canShowAds and a true REMOVE_ADS both end in
                // hiding the ad block.
                hideAdLayout();
            }
        } else {
            hideAdLayout();
        }
    }

    /**
     * Ads are requested only when GOOGLE_PLAY_STORE_USERS_ONLY is true; otherwise the block is
     * hidden. loadNativeAd repeats the same personalization choice with its own request.
     */
    public final void loadInterstitialAd() {
        boolean isGooglePlayStoreAppsOnly = Settings.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
        if (isGooglePlayStoreAppsOnly) {
            try {
                // The extras bundle is always built, but it is attached only when
                // SHOW_NON_PERSONALIZE_ADS is true. Otherwise the request carries no network
                // extras.
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                boolean showNonPersonalizeAds = Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
                if (showNonPersonalizeAds) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    interstitialAdRequest = builder.build();
                } else {
                    interstitialAdRequest = new AdRequest.Builder().build();
                }
                adLayout = findViewById(R.id.ad_layout);
                adLayout.setVisibility(View.VISIBLE);
                // The native load starts before the interstitial is created. Both loads are
                // asynchronous, and their results arrive through listeners.
                loadNativeAd();
                // Each resume that reaches this line replaces the previous InterstitialAd, so
                // onBackPressed only sees the newest one, which may still be loading.
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(eu_consent_Helper.INTERSTITIAL_AD_UNIT_ID);
                interstitialAd.loadAd(interstitialAdRequest);
                interstitialAd.setAdListener(new InterstitialCallback(this));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            hideAdLayout();
        }
    }

    /**
     * Builds a native ad loader from the service in AdClientRegistry. It registers a listener that
     * inflates native_ad_unified and fills it from the loaded ad, then sets start-muted video
     * options and a failure logger. Finally it sends a request that uses the same personalization
     * rule as the interstitial. Each registration step catches RemoteException on its own and only
     * logs it, so the later steps still run.
     */
    public final void loadNativeAd() {
        //Native Ad...
        String nativeAdUnitId = eu_consent_Helper.NATIVE_AD_UNIT_ID;
        Preconditions.checkNotNull(this, "context cannot be null");
        MobileAdsService service = AdClientRegistry.instance.service;
        AdapterCreator adapterCreator = new AdapterCreator();
        AdLoader adLoader = null;
        // create(this, false) returns the builder-side service that the listener and option calls
        // below configure. build() at the end turns it into the AdLoader.
        NativeAdLoaderService loaderService = new AdLoaderBuilderFactory(service, this, nativeAdUnitId, adapterCreator).create(this, false);
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                //Showing Ad...
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);
                nativeAd = unifiedNativeAd;
                nativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoLifecycleCallback(SplitBillActivity.this));

                // Registering every asset view before setNativeAd lets the ad view associate those
                // views with the ad.
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                adView.setMediaView(adView.findViewById(R.id.ad_media));
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                // The icon is read from the NativeAdImpl field, so the loaded ad must be that type
                // or the cast throws. A missing icon uses GONE, which frees the icon's space.
                NativeAdImage icon = ((NativeAdImpl) nativeAd).icon;
                if (icon == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.drawable);
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                // Optional text assets use INVISIBLE when absent, which keeps their space, unlike
                // the icon's GONE.
                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }

                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }

                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                //Making Ad View Visible...
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
                // These unconditional calls override the choices above. Advertiser, body and star
                // rating always end VISIBLE, even when their asset was null, and store and price
                // always end GONE.
                adView.getBodyView().setVisibility(View.VISIBLE);
                adView.getStarRatingView().setVisibility(View.VISIBLE);
                //Hiding...
                adView.getStoreView().setVisibility(View.GONE);
                adView.getPriceView().setVisibility(View.GONE);
                //Setting Native Ad...
                adView.setNativeAd(unifiedNativeAd);
                // Clearing the container first keeps one ad view in native_ad_layout when a later
                // load arrives.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        try {
            loaderService.addNativeAdListener(new NativeAdListenerWrapper(adLoadedListener));
        } catch (RemoteException e) {
            Logger.warn("Failed to add google native ad listener", e);
        }
        // Video in the native ad starts muted.
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions adOptions = adOptionsBuilder.build();
        try {
            loaderService.setNativeAdOptions(new NativeAdOptionsWrapper(adOptions));
        } catch (RemoteException e) {
            Logger.warn("Failed to specify native ad options", e);
        }
        // A failed load only writes to the log. The ad block keeps its current visibility, and
        // nothing retries until the next onResume.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        };
        try {
            loaderService.setAdListener(new AdListenerWrapper(adListener));
        } catch (RemoteException e) {
            Logger.warn("Failed to set AdListener.", e);
        }
        try {
            adLoader = new AdLoader(this, loaderService.build());
        } catch (RemoteException e) {
            Logger.error("Failed to build AdLoader.", e);
        }

        //Setting Non Personalized Ads...
        Bundle extras = new Bundle();
        // Same extras rule as loadInterstitialAd. Each call builds a fresh nativeAdRequest and
        // stores it in the field.
        extras.putString("npa", "1");
        boolean showNonPersonalizeAds = Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
        if (showNonPersonalizeAds) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            nativeAdRequest = builder.build();
        } else {
            nativeAdRequest = new AdRequest.Builder().build();
        }
        // A loader that failed to build sends no request.
        if (adLoader != null) {
            adLoader.loadAd(nativeAdRequest);
        }
    }


    /**
     * Looks up the inputs and result views once and wires the calculate button. Nothing is
     * computed until that button is clicked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_bill);

        dinersInput = findViewById(R.id.numberDiners);
        amountInput = findViewById(R.id.EnterAmount);
        discountInput = findViewById(R.id.EnterDiscount);
        calculateLayout = findViewById(R.id.calculate);
        resultLayout = findViewById(R.id.result_lay);
        valueToPay = findViewById(R.id.value_to_pay);

        calculateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the amount and diner count are required, and an empty discount is read as 0
                // below. Text that is present but cannot be parsed falls to the catch and shows
                // the same message as empty fields.
                if (!amountInput.getText().toString().equals("") && !dinersInput.getText().toString().equals("")) {
                    // Amount and discount may have a decimal part; the diners are a whole number.
                    // A field holding only the decimal point holds no number.
                    try {
                        double billAmount = Double.parseDouble(amountInput.getText().toString());
                        // Integer.parseInt rejects decimals such as 2.5, which go to the catch.
                        // Zero diners does not throw, because the division is done in double: 90 /
                        // 0 shows Infinity and 0 / 0 shows NaN.
                        int numberOfDinner = Integer.parseInt(dinersInput.getText().toString());
                        String discAmStr = discountInput.getText().toString().equals("") ? "0" : discountInput.getText().toString();
                        // A discount larger than the amount is not rejected. For example, amount
                        // 50, discount 60 and 2 diners gives -5.0.
                        double discAmount = Double.parseDouble(discAmStr);
                        // For example, amount 100, discount 10 and 4 diners gives 90 / 4 = 22.5.
                        perPersonAmount = (billAmount - discAmount) / (numberOfDinner);
                    } catch (NumberFormatException e) {
                        Toast.makeText(SplitBillActivity.this, "Enter No of Person and Amount", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Concatenation prints the raw double with no rounding. For example, 100 / 3
                    // shows 33.333333333333336 and 120 / 4 shows 30.0.
                    valueToPay.setText("" + perPersonAmount);
                    resultLayout.setVisibility(View.VISIBLE);

                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // The window token comes from whichever view currently has focus in this
                    // window.
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                }else {
                    Toast.makeText(SplitBillActivity.this, "Enter No of Person and Amount", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // The whole body, including super.onResume, sits inside the try. An exception from the ad
        // decision is printed and the screen stays up.
        try {
            super.onResume();
            // Set before showAdsIfAllowed so that ConsentHelper.requestConsent receives this
            // instance.
            currentActivity = this;
            showAdsIfAllowed();

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause normally releases and clears the ad, so this only finds one that loaded after
        // the last pause.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on every pause and reloading on every resume means each return to the screen
        // requests a fresh native ad.
        if (nativeAd != null) {
            nativeAd.destroy();
            // The destroyed ad leaves the screen; the next resume loads a new one.
            nativeAd = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }
}
