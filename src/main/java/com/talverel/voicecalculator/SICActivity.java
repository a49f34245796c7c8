/*
 * Runs an interest calculator screen and fills it with banner-area, native and interstitial ads.
 * onCreate sets up the amount, rate and year-or-month inputs with length limits and filters, and
 * attaches the watchers and click listeners from lib, each of which is given this activity. On
 * every resume loadAdsIfAllowed runs the same checks as the other screens. If they pass, loadAdMob
 * makes the ad area visible, calls loadNativeAd and loads an interstitial. The native ad is built
 * into the frame when its loaded callback fires. onPause destroys that ad and empties the frame,
 * and onBackPressed shows the loaded interstitial in place of closing the screen when the app is
 * in the foreground.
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

import lib.AmountInputFilter;
import lib.AmountTextWatcher;
import lib.CalculateClickListener;
import lib.ConverterUtils;
import lib.InterstitialAdListener;
import lib.MonthsClickListener;
import lib.RateInputFilter;
import lib.RateTextWatcher;
import lib.VideoLifecycleListener;
import lib.YearClickListener;
import lib.YearMonthInputFilter;
import lib.YearMonthTextWatcher;

import o.ConsentHelper;
import o.Settings;

/**
 * Fields are public, and the filters, watchers and listeners from lib are constructed with this
 * activity.
 */
public class SICActivity extends AppCompatActivity {

    public TextView yearView, monthsView, principalView, interestView, totalPaymentView;
    public EditText yearMonthInput, principalInput, rateInput;
    public LinearLayout calculateButton, resultLayout;
    /**
     * Inputs to the calculation. onCreate does not set them; they keep their default of 0 until
     * other code assigns them.
     */
    public double principalAmount, annualRate, duration;
    /**
     * A boxed Boolean that starts as false rather than null.
     */
    public Boolean resultShown = false;
    /**
     * Starts at 100; no code in this class reads it.
     */
    public double maxRate = 100;
    public RelativeLayout adLayout;
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    /**
     * Holds the last native ad that was bound so onPause and onDestroy can destroy it. It is null
     * until the first ad loads and again after each pause.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * Set in onResume and cleared in onDestroy only while it still refers to this instance.
     */
    public static Activity currentActivity;
    /**
     * Built separately from adRequest, although it follows the same npa rule.
     */
    public AdRequest loaderRequest;

    /**
     * A static entry point so code holding only a reference to this activity can run closeScreen.
     */
    public static void closeActivity(SICActivity activity) {
        activity.closeScreen();
    }

    /**
     * Uses the same order as the banner screens: REMOVE_ADS, then the network check, then EEA
     * consent. An EEA user without stored consent gets a consent request and no ads on this pass.
     */
    public final void loadAdsIfAllowed() {
        if(!Settings.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConsentHelper.canShowAds(this)) {
                if (Settings.getInstance().getBoolean("EEA_USER", false)) {
                    if (Settings.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        loadAdMob();
                    } else {
                        ConsentHelper.requestConsent(this, currentActivity);
                    }
                } else {
                    loadAdMob();
                }
            } else {
                hideAdLayout();
            }
        } else {
            hideAdLayout();
        }
    }

    /**
     * Unlike the banner screens, this loads a native ad into the ad area and an interstitial for
     * the back button. The interstitial reuses adRequest, while the native ad builds its own
     * loaderRequest.
     */
    public final void loadAdMob() {
        if(Settings.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            try {
                //Create the adRequest object
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                if(Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    adRequest = adRequestBuilder.build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }

                //Get the adLayout and make it visible
                adLayout = findViewById(R.id.ad_layout);
                // The area is made visible before the native ad arrives; the ad fills it later,
                // from its loaded callback.
                adLayout.setVisibility(View.VISIBLE);

                //Load a native ad into the layout
                loadNativeAd();

                //Load Interstitial ad
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(eu_consent_Helper.INTERSTITIAL_AD_UNIT_ID);
                interstitialAd.loadAd(adRequest);

                //Listen for interstitial ad events
                interstitialAd.setAdListener(new InterstitialAdListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            hideAdLayout();
        }
    }

    @Override
    public void onBackPressed() {
        BackPressTracker.track();
        if(!Settings.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    // The check is on the whole app process, not this activity. The interstitial
                    // is shown only while the process is at least STARTED, and otherwise the
                    // screen closes at once.
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        interstitialAd.show();
                    } else {
                        closeScreen();
                    }
                } else {
                    closeScreen();
                }
            } else {
                closeScreen();
            }
        } else {
            closeScreen();
        }
    }

    /**
     * Finishes the screen without an exit animation, because overridePendingTransition(0, 0) sets
     * no animation resources.
     */
    public final void closeScreen() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * The area is set to GONE, so it takes no layout space until loadAdMob makes it VISIBLE again.
     */
    public final void hideAdLayout() {
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a native ad loader from the ads internal service classes in a fixed order: loaded
     * listener, video options, failure listener, then build and request. Each RemoteException is
     * only logged, so a step that fails is skipped while the others still run.
     */
    public final void loadNativeAd() {
        String adUnitId = eu_consent_Helper.NATIVE_AD_UNIT_ID;
        // Since this is the running activity, the check cannot fail here.
        Preconditions.checkNotNull(this, "context cannot be null");
        MobileAdsService mobileAdsService = AdClientRegistry.instance.service;
        AdapterCreator adapterCreator = new AdapterCreator();
        NativeAdLoaderService nativeAdLoaderService =
                new AdLoaderBuilderFactory(mobileAdsService, this, adUnitId, adapterCreator).create(this, false);
        try {
            nativeAdLoaderService.addNativeAdListener(new NativeAdListenerWrapper(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                    // Inflated with no parent; the view is attached to the frame only after it has
                    // been filled.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified,null);

                    //set the activity nativeAd field
                    SICActivity.this.nativeAd = nativeAd;

                    // Listen for video events.
                    nativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoLifecycleListener(SICActivity.this));

                    // Get all the layout fields.
                    View appIconView = adView.findViewById(R.id.ad_app_icon);
                    View headlineView = adView.findViewById(R.id.ad_headline);
                    View bodyView = adView.findViewById(R.id.ad_body);
                    View starsView = adView.findViewById(R.id.ad_stars);
                    View priceView = adView.findViewById(R.id.ad_price);
                    View storeView = adView.findViewById(R.id.ad_store);
                    View adAdvertiserView = adView.findViewById(R.id.ad_advertiser);
                    // bindMainViews returns the view that is used as the call-to-action button
                    // just below.
                    View callToActionView = ConverterUtils.bindMainViews(adView, R.id.ad_call_to_action, appIconView, headlineView, bodyView);
                    ConverterUtils.bindExtraViews(adView, starsView, priceView, storeView, adAdvertiserView);

                    adView.setCallToActionView(callToActionView);
                    adView.setMediaView(adView.findViewById(R.id.ad_media));
                    ((TextView) headlineView).setText(nativeAd.getHeadline());
                    ((TextView) bodyView).setText(nativeAd.getBody());
                    ((Button) callToActionView).setText(nativeAd.getCallToAction());

                    // Show the icon if the ad has one.
                    NativeAdImage icon = ((NativeAdImpl) nativeAd).icon;

                    if (icon == null) {
                        appIconView.setVisibility(View.GONE);
                    } else {
                        ((ImageView) appIconView).setImageDrawable(icon.drawable);
                        appIconView.setVisibility(View.VISIBLE);
                    }
                    if (nativeAd.getPrice() == null) {
                        priceView.setVisibility(View.INVISIBLE);
                    } else {
                        priceView.setVisibility(View.VISIBLE);
                        ((TextView) priceView).setText(nativeAd.getPrice());
                    }
                    if (nativeAd.getStore() == null) {
                        storeView.setVisibility(View.INVISIBLE);
                    } else {
                        storeView.setVisibility(View.VISIBLE);
                        ((TextView) storeView).setText(nativeAd.getStore());
                    }
                    if (nativeAd.getStarRating() == null) {
                        starsView.setVisibility(View.INVISIBLE);
                    } else {
                        ConverterUtils.bindStarRating(nativeAd, (RatingBar) starsView, starsView, View.VISIBLE);
                    }
                    if (nativeAd.getAdvertiser() == null) {
                        adAdvertiserView.setVisibility(View.INVISIBLE);
                    } else {
                        ConverterUtils.bindAdvertiser(nativeAd, (TextView) adAdvertiserView, adAdvertiserView, View.VISIBLE);
                    }
                    // These five lines run after the checks above and override them. Body, stars
                    // and advertiser always end up VISIBLE, and store and price always end up
                    // GONE.
                    bodyView.setVisibility(View.VISIBLE);
                    starsView.setVisibility(View.VISIBLE);
                    adAdvertiserView.setVisibility(View.VISIBLE);
                    storeView.setVisibility(View.GONE);
                    priceView.setVisibility(View.GONE);

                    // Finally, register the native ad view with the native ad object
                    adView.setNativeAd(nativeAd);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            }));
        } catch (RemoteException e) {
            Logger.warn("Failed to add google native ad listener", e);
        }

        // Video in the native ad starts muted.
        VideoOptions.Builder adOptionsBuilder = new VideoOptions.Builder();
        adOptionsBuilder.setStartMuted(true);
        VideoOptions adOptions = adOptionsBuilder.build();

        NativeAdOptions.Builder nativeAdConfigurationBuilder = new NativeAdOptions.Builder();
        nativeAdConfigurationBuilder.setVideoOptions(adOptions);
        NativeAdOptions nativeAdConfiguration = nativeAdConfigurationBuilder.build();

        try {
            nativeAdLoaderService.setNativeAdOptions(new NativeAdOptionsWrapper(nativeAdConfiguration));
        } catch (RemoteException e) {
            Logger.warn("Failed to specify native ad options", e);
        }

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:","Failed to load native ad!");
            }
        };
        try {
            nativeAdLoaderService.setAdListener(new AdListenerWrapper(adListener));
        } catch (RemoteException e) {
            Logger.warn("Failed to set AdListener.", e);
        }

        // Stays null if building throws, and the check before loadAd depends on that.
        AdLoader unifiedNativeAdLoader = null;
        try {
            unifiedNativeAdLoader = new AdLoader(this, nativeAdLoaderService.build());
        } catch (RemoteException e) {
            Logger.error("Failed to build AdLoader.", e);
        }

        //Check if NPA is required then make request non personalize
        Bundle extras = ConverterUtils.bundleOf("npa", "1");
        if(Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            loaderRequest = adRequestBuilder.build();
        } else {
            loaderRequest = new AdRequest.Builder().build();
        }
        // A loader that failed to build sends no request.
        if (unifiedNativeAdLoader != null) {
            unifiedNativeAdLoader.loadAd(loaderRequest);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, or every view would be null.
        setContentView(R.layout.activity_sic);

        /*get view*/
        yearView = findViewById(R.id.id_year);
        monthsView = findViewById(R.id.id_months);
        yearMonthInput = findViewById(R.id.id_year_month);
        principalInput = findViewById(R.id.id_pri_amount);
        rateInput = findViewById(R.id.id_rate);
        calculateButton = findViewById(R.id.id_calculate);
        principalView = findViewById(R.id.txt_net_amount);
        interestView = findViewById(R.id.txt_net_price);
        totalPaymentView = findViewById(R.id.txt_total_payment);
        resultLayout = findViewById(R.id.view_result);

        /*set filters*/
        final AmountInputFilter amountInputFilter = new AmountInputFilter(this);
        final RateInputFilter rateInputFilter = new RateInputFilter(this);
        final YearMonthInputFilter yearMonthInputFilter = new YearMonthInputFilter(this);
        // The length limits are 15 characters for principal, 3 for rate and 4 for duration. Three
        // characters allow a rate such as 100 or 9.5, and the lib filter then checks each input.
        principalInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15),amountInputFilter});
        rateInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3),rateInputFilter});
        yearMonthInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4),yearMonthInputFilter});
        principalInput.setSingleLine();
        rateInput.setSingleLine();
        yearMonthInput.setSingleLine();
        // Turning off long-press removes the copy and paste menu, so text can only enter through
        // the keyboard and pass through the filters.
        yearMonthInput.setLongClickable(false);
        rateInput.setLongClickable(false);
        principalInput.setLongClickable(false);

        //Set the inputType to number: decimals for principal and rate, whole years or months
        principalInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        rateInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Duration accepts whole numbers only; no decimal flag is set.
        yearMonthInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        //add listener
        yearMonthInput.addTextChangedListener(new YearMonthTextWatcher(this));
        principalInput.addTextChangedListener(new AmountTextWatcher(this,amountInputFilter));
        rateInput.addTextChangedListener(new RateTextWatcher(this,rateInputFilter));
        yearView.setOnClickListener(new YearClickListener(this));
        monthsView.setOnClickListener(new MonthsClickListener(this));

        //Start with the year option
        yearView.callOnClick();

        calculateButton.setOnClickListener(new CalculateClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the ad that is still held when the screen is destroyed without a pause having
        // cleared it first.
        if(nativeAd!=null)
        nativeAd.destroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Destroying the ad and then clearing the field keeps onDestroy from destroying the same
        // ad a second time.
        if(nativeAd!=null) {
            nativeAd.destroy();
            // The destroyed ad leaves the screen; the next resume loads a new one.
            nativeAd = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Set before loading ads so that the consent request and the ads use this screen. Any
            // exception is printed, so an ad failure does not end the activity.
            currentActivity = this;
            loadAdsIfAllowed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
