/*
 * Runs a VAT calculator screen and the ads shown around it. onCreate wires the amount and rate
 * fields to filter objects that their text watchers also receive, hooks the calculate button and
 * the add/remove rows to helper listeners, then fires the add-VAT row's listener once. Each
 * onResume records the activity in currentActivity and walks a chain of settings flags that either
 * hides the ad area, asks for consent, or builds requests and loads a native ad and an
 * interstitial. onPause destroys and removes the native ad so the next resume loads a fresh one,
 * and back press shows a loaded interstitial only while the app is in the foreground.
 */
package com.talverel.voicecalculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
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
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import helpers.AddVatClickListener;
import helpers.AmountInputFilter;
import helpers.AmountTextWatcher;
import helpers.CalculateClickListener;
import helpers.InterstitialAdListener;
import helpers.NativeVideoLifecycleCallback;
import helpers.RateInputFilter;
import helpers.RateTextWatcher;
import helpers.RemoveVatClickListener;

import o.ConsentHelper;
import o.Settings;

public class VATActivity extends AppCompatActivity {
    /**
     * Most recently resumed instance: onResume sets it, and onDestroy clears it only if it still
     * points at the instance being destroyed, so an older instance finishing late cannot wipe a
     * newer one.
     */
    public static Activity currentActivity;
    public LinearLayout addVatLayout, removeVatLayout, calculateButton;
    public TextView netAmountView, vatAmountView, totalAmountView;
    public LinearLayout resultLayout;
    public TextView rateInput;
    public RadioButton addVatRadio, removeVatRadio;

    public EditText amountInput;
    /**
     * Nothing in this class writes amountValue or rateValue, so both start at 0.0.
     */
    public double amountValue;
    public double rateValue;
    public double percentBase = 100;

    /**
     * Latest loaded native ad, kept so onPause and onDestroy can destroy it; null before the first
     * load and after each pause.
     */
    public UnifiedNativeAd nativeAd;
    public RelativeLayout adLayout;
    /**
     * adRequest serves the interstitial and nativeAdRequest the native ad; each is rebuilt on
     * every ad setup.
     */
    public AdRequest nativeAdRequest, adRequest;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vat);

        calculateButton = findViewById(R.id.id_calculate);
        amountInput = findViewById(R.id.id_intial_amount);
        rateInput = findViewById(R.id.id_rate);
        addVatRadio = findViewById(R.id.id_rd_add);
        removeVatRadio = findViewById(R.id.id_rd_remove);

        addVatLayout = findViewById(R.id.ll_add_vat);
        removeVatLayout = findViewById(R.id.ll_remove_vat);

        netAmountView = findViewById(R.id.txt_net_amount);
        vatAmountView = findViewById(R.id.txt_gst_price);
        totalAmountView = findViewById(R.id.txt_net_price);
        resultLayout = findViewById(R.id.view_result);

        // Each filter instance is installed on its field and also handed to that field's text
        // watcher below, so both hold the same object.
        AmountInputFilter amountInputFilter = new AmountInputFilter(this);
        RateInputFilter rateInputFilter = new RateInputFilter(this);
        // The length filter is listed first, so input is capped at 15 characters before the amount
        // filter sees it.
        amountInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(15),
                amountInputFilter
        });
        amountInput.setSingleLine();
        rateInput.setSingleLine();
        rateInput.setLongClickable(false);
        amountInput.setLongClickable(false);


        amountInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        rateInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // A three-character cap means a rate such as 100 fits and 1000 does not.
        rateInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(3),
                rateInputFilter
        });


        amountInput.addTextChangedListener(new AmountTextWatcher(this, amountInputFilter));
        rateInput.addTextChangedListener(new RateTextWatcher(this, rateInputFilter));

        calculateButton.setOnClickListener(new CalculateClickListener(this));

        addVatLayout.setOnClickListener(new AddVatClickListener(this));

        removeVatLayout.setOnClickListener(new RemoveVatClickListener(this));

        // Runs the add-VAT row's listener as if it were tapped; it must come after
        // setOnClickListener above, because callOnClick does nothing when no listener is set.
        this.addVatLayout.callOnClick();
    }

    /**
     * Static entry point that closes a given instance without the exit animation.
     */
    public static void closeActivity(VATActivity activity) {
        activity.exitWithoutAnimation();
    }

    /**
     * Outcomes: ads removed or no network → ad area hidden. A network with EEA_USER false
     * → ads load. EEA_USER true and ADS_CONSENT_SET true → ads load. EEA_USER true without consent
     * → consent is requested first.
     */
    public final void loadAdsWithConsent() {
        if (!Settings.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConsentHelper.canShowAds(this)) {
                if (Settings.getInstance().getBoolean("EEA_USER", false)) {
                    if (Settings.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        initializeAds();
                    } else {
                        // onResume sets currentActivity before calling this method, so on that
                        // path it refers to this instance.
                        ConsentHelper.requestConsent(this, currentActivity);
                    }
                } else {
                    initializeAds();
                }
            } else {
                hideAdLayout();
            }
        } else {
            hideAdLayout();
        }
    }

    public final void initializeAds() {
        // Both ad types are built only when GOOGLE_PLAY_STORE_USERS_ONLY is true; otherwise the ad
        // area is hidden even after consent.
        if (Settings.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            try {
                // The extras bundle is attached only when SHOW_NON_PERSONALIZE_ADS is true;
                // otherwise a plain request is built and the bundle goes unused.
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                if (Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }
                // adLayout is first assigned here or in hideAdLayout, whichever runs, since
                // onCreate never looks it up.
                adLayout = findViewById(R.id.ad_layout);
                adLayout.setVisibility(View.VISIBLE);

                // The native ad builds its own request inside loadNativeAd; adRequest is used only
                // by the interstitial below.
                loadNativeAd();

                // A new interstitial replaces the field on every call, so after each resume it
                // holds the one loaded on that resume.
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(eu_consent_Helper.INTERSTITIAL_AD_UNIT_ID);
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new InterstitialAdListener(this));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            hideAdLayout();
        }
    }

    public final void exitWithoutAnimation() {
        this.finish();
        // Called right after finish, zero enter and exit animations make the screen close without
        // a transition.
        overridePendingTransition(0, 0);
    }

    public final void hideAdLayout() {
        // Looks the layout up each time because adLayout is only assigned on the ad path and may
        // still be null here.
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    public final void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, eu_consent_Helper.NATIVE_AD_UNIT_ID);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                @SuppressLint("InflateParams")
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad_unified, null);
                // Storing the ad here is what lets onPause and onDestroy destroy it later.
                nativeAd = unifiedNativeAd;

                VideoController vc = nativeAd.getVideoController();

                vc.setVideoLifecycleCallbacks(new NativeVideoLifecycleCallback(VATActivity.this));

                populateUnifiedNativeAdView(nativeAd, adView);

                frameLayout.removeAllViews();

                frameLayout.addView(adView);
            }

        });

        // Video native ads start with the sound off.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        // A failed load is only logged; the native slot keeps whatever it showed before.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();

        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        // Same rule as initializeAds: the extras bundle is sent only when SHOW_NON_PERSONALIZE_ADS
        // is true.
        if (Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            nativeAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            nativeAdRequest = new AdRequest.Builder().build();
        }
        // A loader that failed to build sends no request.
        if (adLoader != null) {
            adLoader.loadAd(nativeAdRequest);
        }
    }

    /**
     * Registers each asset view with the ad view, then fills them from the ad; setNativeAd runs
     * last so the SDK sees the finished views.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        View iconView = adView.findViewById(R.id.ad_app_icon);
        View headlineView = adView.findViewById(R.id.ad_headline);
        View bodyView = adView.findViewById(R.id.ad_body);
        View starsView = adView.findViewById(R.id.ad_stars);
        View priceView = adView.findViewById(R.id.ad_price);
        View storeView = adView.findViewById(R.id.ad_store);
        View advertiserView = adView.findViewById(R.id.ad_advertiser);
        View callToActionView = adView.findViewById(R.id.ad_call_to_action);
        adView.setIconView(iconView);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setStarRatingView(starsView);
        adView.setPriceView(priceView);
        adView.setStoreView(storeView);
        adView.setAdvertiserView(advertiserView);
        adView.setCallToActionView(callToActionView);
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        ((TextView) headlineView).setText(unifiedNativeAd.getHeadline());
        ((TextView) bodyView).setText(unifiedNativeAd.getBody());
        ((Button) callToActionView).setText(unifiedNativeAd.getCallToAction());

        NativeAd.Image icon = unifiedNativeAd.getIcon();
        // The icon is hidden with GONE, giving up its space; the optional checks after it use
        // INVISIBLE, which keeps the space.
        if (icon == null) {
            iconView.setVisibility(View.GONE);
        } else {
            ((ImageView) iconView).setImageDrawable(icon.getDrawable());
            iconView.setVisibility(View.VISIBLE);
        }

        // The visibility chosen in this and the next three checks is replaced by the fixed
        // settings further down; only the text and rating values they set remain.
        if (unifiedNativeAd.getPrice() == null) {
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            ((TextView) priceView).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            storeView.setVisibility(View.INVISIBLE);
        } else {
            storeView.setVisibility(View.VISIBLE);
            ((TextView) storeView).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
            starsView.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) starsView).setRating(unifiedNativeAd.getStarRating().floatValue());
            starsView.setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            advertiserView.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) advertiserView).setText(unifiedNativeAd.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);
        }

        // body, rating and advertiser are always shown; store and price are always hidden
        bodyView.setVisibility(View.VISIBLE);
        starsView.setVisibility(View.VISIBLE);
        advertiserView.setVisibility(View.VISIBLE);
        storeView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);

        adView.setNativeAd(unifiedNativeAd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After onPause the field is already null, so this only destroys an ad loaded since the
        // last pause.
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
        // The field is cleared below, so a second pause without a new load skips this block.
        if (nativeAd != null) {
            nativeAd.destroy();
            // The destroyed ad leaves the screen; the next resume loads a new one.
            nativeAd = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }

    @Override
    public void onBackPressed() {

        BackPressTracker.track();

        // The interstitial is shown only if ads are not removed, one was created and has loaded,
        // and the app process is at least STARTED; every other case finishes the screen at once,
        // while the show path does not finish it here.
        if (!Settings.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                        interstitialAd.show();
                    else
                        exitWithoutAnimation();
                } else {
                    exitWithoutAnimation();
                }
            } else {
                exitWithoutAnimation();
            }
        } else {
            exitWithoutAnimation();
        }
    }

    @Override
    public void onResume() {
        // Exceptions from super.onResume or from ad setup are caught and printed.
        try {
            super.onResume();
            // Set before loadAdsWithConsent, which passes currentActivity to the consent request.
            currentActivity = this;
            // Runs on every resume, so ads are set up again after each pause.
            loadAdsWithConsent();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
