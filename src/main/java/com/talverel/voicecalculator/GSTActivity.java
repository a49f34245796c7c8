/*
 * Sets up a screen with an amount field, a rate field, add and remove choices and a calculate
 * control, and hands their behavior to filter, watcher and click-listener objects that each
 * receive this activity. The activity's public fields, such as the radio buttons, the result views
 * and the amountValue, rateValue and percentBase numbers, are open to those objects. Ads follow
 * the same cycle as EmiCalculatorActivity: each resume runs loadAdsIfAllowed, each pause destroys
 * the native ad, and the back press may show a loaded interstitial instead of closing.
 */
package com.talverel.voicecalculator;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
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

import o.AddGstClickListener;
import o.AmountInputFilter;
import o.AmountTextWatcher;
import o.CalculateClickListener;
import o.ConsentHelper;
import o.GstVideoLifecycleListener;
import o.InterstitialAdEventListener;
import o.RateInputFilter;
import o.RateTextWatcher;
import o.RemoveGstClickListener;
import o.Settings;

public class GSTActivity extends AppCompatActivity {

    public LinearLayout calculateLayout, addGstLayout, removeGstLayout, resultLayout;
    /**
     * percentBase starts at 100 while amountValue and rateValue start at 0.0; all three are
     * public, so the listener objects given this activity can read and change them.
     */
    public double percentBase = 100, amountValue, rateValue;
    public TextView gstAmuView, totalAmuView, mainAmuView;
    public RadioButton addRadio, removeRadio;
    public EditText rateInput, initialAmountInput;
    /**
     * Static per class, so it is separate from the field of the same name on
     * EmiCalculatorActivity; onResume sets it and onDestroy clears it only if it still names the
     * instance being destroyed.
     */
    public static Activity currentActivity;

    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public UnifiedNativeAd nativeAd;
    public RelativeLayout adLayout;
    public AdRequest nativeAdRequest;

    /**
     * Static helper that closes the given screen through closeActivity, for callers holding only
     * the activity reference.
     */
    public static void finishActivity(GSTActivity activity) {
        activity.closeActivity();
    }

    /**
     * Picks one of three outcomes on each resume: hide the ad layout when ads are removed or
     * ConsentHelper.canShowAds refuses, request consent for an EEA user whose consent is not yet
     * recorded, or load ads through initializeAds. While consent is pending the layout keeps its
     * current visibility.
     */
    public final void loadAdsIfAllowed() {
        if (!Settings.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConsentHelper.canShowAds(this)) {
                if (Settings.getInstance().getBoolean("EEA_USER", false)) {
                    if (Settings.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        initializeAds();
                    } else {
                        ConsentHelper.requestConsent(this, currentActivity);
                    }
                } else {
                    initializeAds();
                }
            } else {
                hideAds();
            }
        } else {
            hideAds();
        }
    }

    /**
     * Gated on GOOGLE_PLAY_STORE_USERS_ONLY, which defaults to false, so this path loads ads only
     * when that setting has been stored as true.
     */
    public final void initializeAds() {
        if (Settings.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            try {
                Bundle extras = new Bundle();
                // Non-personalized ads are requested by adding npa=1 as AdMob network extras, and
                // only when SHOW_NON_PERSONALIZE_ADS is set.
                extras.putString("npa", "1");
                if (Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    adRequest = builder.build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }

                // SHOW ADS LAYOUT
                adLayout = findViewById(R.id.ad_layout);
                // The ad area becomes visible before loadNativeAd runs; an exception from that
                // call reaches the catch below with the area still visible and no interstitial
                // created.
                adLayout.setVisibility(View.VISIBLE);

                // LOAD NATIVE AD
                loadNativeAd();

                // LOAD INTERSTITIAL AD

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(eu_consent_Helper.INTERSTITIAL_AD_UNIT_ID);
                interstitialAd.loadAd(adRequest);

                interstitialAd.setAdListener(new InterstitialAdEventListener(GSTActivity.this));

            } catch (Exception e) {
                // Ad failures are printed and swallowed so the screen keeps working without ads.
                e.printStackTrace();
            }
        } else {
            hideAds();
        }
    }

    /**
     * Passing 0 for both animations after finish removes the exit transition.
     */
    public final void closeActivity() {
        finish();
        overridePendingTransition(0, 0);
    }

    public final void hideAds() {
        // Fetched again here because hideAds can run before initializeAds has set adLayout.
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Assembles the native-ad loader from the registered client service, configures it step by
     * step, then requests an ad. A missing service throws NullPointerException before anything is
     * configured, and each RemoteException afterwards is logged without stopping the later steps.
     */
    public final void loadNativeAd() {
        String adUnitId = eu_consent_Helper.NATIVE_AD_UNIT_ID;
        Preconditions.checkNotNull(this, "context cannot be null");
        MobileAdsService clientApi =
                AdClientRegistry.instance.service;
        AdapterCreator adapterCreator = new AdapterCreator();
        if (clientApi == null) {
            throw new NullPointerException();
        }
        // The factory's result is cast to NativeAdLoaderService, the type whose listener, options
        // and build calls are used below.
        NativeAdLoaderService adLoaderBuilder =
                (NativeAdLoaderService)
                        new AdLoaderBuilderFactory(clientApi, this, adUnitId, adapterCreator)
                                .create(this, false);

        // On arrival the ad is stored, its video callbacks point at this activity, a new ad view
        // is inflated with every asset view registered, and that view replaces the container's
        // contents.
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onNativeAdLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

                // SHOW ADS VIEW
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);
                nativeAd = ad;
                nativeAd.getVideoController().setVideoLifecycleCallbacks(new GstVideoLifecycleListener(GSTActivity.this));

                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                MediaView mediaView = adView.findViewById(R.id.ad_media);
                adView.setMediaView(mediaView);

                ((TextView) adView.findViewById(R.id.ad_headline)).setText(ad.getHeadline());
                ((TextView) adView.findViewById(R.id.ad_body)).setText(ad.getBody());

                // Optional assets are hidden when the ad does not provide them.

                ((Button) adView.findViewById(R.id.ad_call_to_action)).setText(ad.getCallToAction());
                // The icon comes from a field of NativeAdImpl, so the loaded ad must be that class
                // for this cast to succeed.
                NativeAdImpl adIcon = (NativeAdImpl) ad;
                NativeAdImage icon = adIcon.icon;
                // A missing icon uses GONE, taking no space, unlike the INVISIBLE used for the
                // other optional assets.
                if (icon == null) {
                    adView.findViewById(R.id.ad_app_icon).setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.findViewById(R.id.ad_app_icon)).setImageDrawable(icon.drawable);
                    adView.findViewById(R.id.ad_app_icon).setVisibility(View.VISIBLE);
                }

                if (ad.getPrice() == null) {
                    adView.findViewById(R.id.ad_price).setVisibility(View.INVISIBLE);
                } else {
                    adView.findViewById(R.id.ad_price).setVisibility(View.VISIBLE);
                    ((TextView) adView.findViewById(R.id.ad_price)).setText(ad.getPrice());
                }

                if (ad.getStore() == null) {
                    adView.findViewById(R.id.ad_store).setVisibility(View.INVISIBLE);
                } else {
                    adView.findViewById(R.id.ad_store).setVisibility(View.VISIBLE);
                    ((TextView) adView.findViewById(R.id.ad_store)).setText(ad.getStore());
                }

                if (ad.getStarRating() == null) {
                    adView.findViewById(R.id.ad_stars).setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.findViewById(R.id.ad_stars)).setRating(ad.getStarRating().floatValue());
                    adView.findViewById(R.id.ad_stars).setVisibility(View.VISIBLE);
                }

                if (ad.getAdvertiser() == null) {
                    adView.findViewById(R.id.ad_advertiser).setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.findViewById(R.id.ad_advertiser)).setText(ad.getAdvertiser());
                    adView.findViewById(R.id.ad_advertiser).setVisibility(View.VISIBLE);
                }

                // Set last, these visibilities override the branches above: body, stars and
                // advertiser show, while store and price collapse.
                adView.findViewById(R.id.ad_body).setVisibility(View.VISIBLE);
                adView.findViewById(R.id.ad_stars).setVisibility(View.VISIBLE);
                adView.findViewById(R.id.ad_advertiser).setVisibility(View.VISIBLE);
                adView.findViewById(R.id.ad_store).setVisibility(View.GONE);
                adView.findViewById(R.id.ad_price).setVisibility(View.GONE);
                // setNativeAd follows the registration of every asset view, and the container is
                // emptied first so only this ad view remains.
                adView.setNativeAd(ad);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        };
        try {
            adLoaderBuilder.addNativeAdListener(new NativeAdListenerWrapper(onNativeAdLoadedListener));
        } catch (RemoteException e) {
            Logger.warn("Failed to add google native ad listener", e);
        }

        // Native video starts muted; if passing these options to the builder throws, the load
        // continues without them.
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();

        NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
        nativeAdOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions nativeAdOptions = nativeAdOptionsBuilder.build();
        try {
            adLoaderBuilder.setNativeAdOptions(new NativeAdOptionsWrapper(nativeAdOptions));
        } catch (RemoteException e) {
            Logger.warn("Failed to specify native ad options", e);
        }

        // A load failure is only logged; a new request comes with the next resume that reaches
        // initializeAds.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        };
        try {
            adLoaderBuilder.setAdListener(new AdListenerWrapper(adListener));
        } catch (RemoteException e) {
            Logger.warn("Failed to set AdListener.", e);
        }

        // Null after a failed build, in which case the request below is still built but never
        // sent.
        AdLoader adLoader = null;
        try {
            adLoader = new AdLoader(this, adLoaderBuilder.build());
        } catch (RemoteException e) {
            Logger.error("Failed to build AdLoader.", e);
        }
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        if (Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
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
     * The interstitial takes the place of closing only if ads are not removed, it exists, it has
     * loaded and the process is at least STARTED; in that case this method leaves the activity
     * open.
     */
    @Override
    public void onBackPressed() {
        BackPressTracker.track();
        if (!Settings.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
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
     * Binds views, filters, watchers and click listeners only; ads wait for onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gst);

        calculateLayout = findViewById(R.id.id_calculate);

        initialAmountInput = findViewById(R.id.id_intial_amount);
        rateInput = findViewById(R.id.id_rate);
        addRadio = findViewById(R.id.id_rd_add);
        removeRadio = findViewById(R.id.id_rd_remove);

        addGstLayout = findViewById(R.id.ll_add_gst);
        removeGstLayout = findViewById(R.id.ll_remove_gst);

        mainAmuView = findViewById(R.id.main_amu);
        gstAmuView = findViewById(R.id.gst_amu);
        totalAmuView = findViewById(R.id.total_amu);
        resultLayout = findViewById(R.id.view_result);

        // setInputType replaces the whole input type, so the password-variation calls further down
        // supersede these number settings.
        initialAmountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        rateInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        AmountInputFilter amountInputFilter = new AmountInputFilter(this);
        RateInputFilter rateInputFilter = new RateInputFilter(this);
        // Filters run in array order, so the 15-character cap applies before AmountInputFilter;
        // the rate field is capped at 3 characters before RateInputFilter.
        initialAmountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15), amountInputFilter});
        rateInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3), rateInputFilter});
        initialAmountInput.setSingleLine();
        rateInput.setSingleLine();
        // Turning off long-press removes the selection and paste menu from both fields.
        initialAmountInput.setLongClickable(false);
        rateInput.setLongClickable(false);
        initialAmountInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        rateInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Each watcher is given the same filter instance that its field uses, so the two work on
        // one object.
        initialAmountInput.addTextChangedListener(new AmountTextWatcher(this, amountInputFilter));
        rateInput.addTextChangedListener(new RateTextWatcher(this, rateInputFilter));

        // The calculate control and the add and remove layouts hand their clicks to listener
        // objects that receive this activity.
        calculateLayout.setOnClickListener(new CalculateClickListener(GSTActivity.this));

        addGstLayout.setOnClickListener(new AddGstClickListener(GSTActivity.this));

        removeGstLayout.setOnClickListener(new RemoveGstClickListener(GSTActivity.this));

        // Triggers the add listener once during creation, as though tapped, so the screen opens in
        // whatever state that listener sets.
        addGstLayout.callOnClick();

    }
    @Override
    public void onResume() {
        // Exceptions from resume and ad loading are printed instead of propagating;
        // currentActivity is set before loadAdsIfAllowed, which passes it to the consent request.
        try {
            super.onResume();
            currentActivity = GSTActivity.this;
            loadAdsIfAllowed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Destroys a native ad only if onPause has not already released it, and leaves
        // currentActivity alone when another instance has since replaced it.
        super.onDestroy();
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
        if (nativeAd != null) {
            // Destroyed on each pause. The next resume calls loadAdsIfAllowed, which requests a new
            // native ad.
            nativeAd.destroy();
            // The destroyed ad leaves the screen.
            nativeAd = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }

}
