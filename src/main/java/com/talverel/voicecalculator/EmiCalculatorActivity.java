/*
 * Computes a loan's equal monthly instalment from principal, annual rate and a term in years plus
 * months, and places native and interstitial ads around that calculator. onCreate wires the
 * calculate button, which validates the fields, treats a blank years or months field as zero, and
 * writes the instalment, total interest and total payment. Each onResume stores the instance in
 * currentActivity and runs loadAdsIfAllowed, which hides the ad area, asks for consent, or calls
 * initializeAds to load both ads. onPause destroys the native ad so the next resume loads a new
 * one, and onBackPressed may show the loaded interstitial instead of closing.
 */
package com.talverel.voicecalculator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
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

import o.ConsentHelper;
import o.EmiInterstitialAdListener;
import o.Settings;
import o.VideoLifecycleListener;

/**
 * Keeps the ad objects in fields so the lifecycle callbacks and the back handler can reach what
 * initializeAds and the native-ad listener created.
 */
public class EmiCalculatorActivity extends AppCompatActivity {

    public TextView calculateButton;
    public TextView totalPaymentView;
    public LinearLayout resultLayout;
    /**
     * Static and shared by every instance of this class; onResume sets it before loading ads, the
     * consent request receives it, and onDestroy clears it only while it still points at the
     * instance being destroyed.
     */
    public static Activity currentActivity;

    /**
     * Stays null until initializeAds reaches the interstitial step, which is why onBackPressed
     * checks for null before asking whether it is loaded.
     */
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    /**
     * Set by the native-ad listener when an ad arrives and cleared by onPause after destroy, so it
     * holds whatever ad the lifecycle callbacks must release.
     */
    public UnifiedNativeAd nativeAd;
    public RelativeLayout adLayout;
    public AdRequest nativeAdRequest;

    /**
     * Static entry point that closes the given screen through closeActivity, keeping the finish
     * call and the transition override together.
     */
    public static void finishActivity(EmiCalculatorActivity activity) {
        activity.closeActivity();
    }

    /**
     * Runs on every resume: with REMOVE_ADS set or ConsentHelper.canShowAds false the ad layout is
     * hidden, an EEA user without ADS_CONSENT_SET gets a consent request and nothing loads yet,
     * and anyone else goes on to initializeAds. Every flag defaults to false, so with nothing
     * stored the outcome rests on canShowAds alone.
     */
    public final void loadAdsIfAllowed() {
        if (!Settings.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConsentHelper.canShowAds(this)) {
                if (Settings.getInstance().getBoolean("EEA_USER", false)) {
                    if (Settings.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        initializeAds();
                    } else {
                        // In the shown code this method runs only from onResume, which has just
                        // set currentActivity to this instance.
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
     * Loads ads only when GOOGLE_PLAY_STORE_USERS_ONLY is true and otherwise hides the ad layout.
     * The request built here serves the interstitial; loadNativeAd builds its own request the same
     * way.
     */
    public final void initializeAds() {
        if (Settings.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            try {
                // The npa=1 extra asks AdMob for non-personalized ads; it is attached only when
                // SHOW_NON_PERSONALIZE_ADS is set, and a plain request is used otherwise.
                Bundle extras = new Bundle();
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
                // The ad area is shown before loadNativeAd runs; if that call throws, the catch
                // below skips creating the interstitial and the area stays visible.
                adLayout.setVisibility(View.VISIBLE);

                // LOAD NATIVE AD
                loadNativeAd();

                // LOAD INTERSTITIAL AD

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(eu_consent_Helper.INTERSTITIAL_AD_UNIT_ID);
                interstitialAd.loadAd(adRequest);

                interstitialAd.setAdListener(new EmiInterstitialAdListener(this));

            } catch (Exception e) {
                // An exception during ad setup is only printed, so the calculator keeps working
                // without ads.
                e.printStackTrace();
            }
        } else {
            hideAds();
        }
    }

    /**
     * Passing 0 for both animations after finish removes the exit transition, so the screen closes
     * at once.
     */
    public final void closeActivity() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Looks the layout up again rather than trusting adLayout, because this path can run before
     * initializeAds has ever assigned the field.
     */
    public final void hideAds() {
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a native-ad loader from the registered client service, attaching the loaded-ad
     * listener, muted-start video options and a failure logger, then builds the loader and sends a
     * request made like the one in initializeAds. Each RemoteException is only logged, so one
     * failed step does not stop the later ones.
     */
    public final void loadNativeAd() {
        String adUnitId = eu_consent_Helper.NATIVE_AD_UNIT_ID;
        Preconditions.checkNotNull(this, "context cannot be null");
        MobileAdsService clientApi =
                AdClientRegistry.instance.service;
        AdapterCreator adapterCreator = new AdapterCreator();
        if (clientApi == null) {
            // Ends the load with a NullPointerException when no client API is registered, before
            // any request is made.
            throw new NullPointerException();
        }
        NativeAdLoaderService adLoaderBuilder =
                        new AdLoaderBuilderFactory(clientApi, this, adUnitId, adapterCreator)
                                .create(this, false);

        // Runs when an ad arrives: it inflates a fresh ad view, registers every asset view, fills
        // the text and optional assets, then binds the ad and replaces whatever the container
        // held.
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onNativeAdLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

                // SHOW ADS VIEW
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);
                // Kept in the field so onPause and onDestroy can destroy it; the video callbacks
                // receive this activity.
                nativeAd = ad;
                nativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoLifecycleListener(EmiCalculatorActivity.this));

                // Asset views are registered before setNativeAd below, which binds the ad to the
                // views registered at that moment.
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
                // The icon is read from a field of NativeAdImpl, so this cast requires the loaded
                // ad to be that class.
                NativeAdImage icon = ((NativeAdImpl) ad).icon;
                // A missing icon uses GONE so it takes no space, while the price, store, rating
                // and advertiser branches below use INVISIBLE, which keeps their space.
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

                // getStarRating returns a Double, so null marks a missing rating and floatValue
                // runs only when a rating exists.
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

                // Set after the per-asset branches, these win over them: body, stars and
                // advertiser end visible, and store and price end gone, whatever the ad supplied.
                adView.findViewById(R.id.ad_body).setVisibility(View.VISIBLE);
                adView.findViewById(R.id.ad_stars).setVisibility(View.VISIBLE);
                adView.findViewById(R.id.ad_advertiser).setVisibility(View.VISIBLE);
                adView.findViewById(R.id.ad_store).setVisibility(View.GONE);
                adView.findViewById(R.id.ad_price).setVisibility(View.GONE);
                adView.setNativeAd(ad);
                // Clearing first leaves the container holding exactly one ad view even if an
                // earlier one is still attached.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        };
        try {
            adLoaderBuilder.addNativeAdListener(new NativeAdListenerWrapper(onNativeAdLoadedListener));
        } catch (RemoteException e) {
            Logger.warn("Failed to add google native ad listener", e);
        }

        // Video in the native ad starts muted; these options reach the builder below, and if that
        // hand-off throws, the load still goes ahead without them.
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

        // A failed load is only logged; no retry happens here, and the next attempt comes with the
        // next resume that reaches initializeAds.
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

        // Stays null when build throws, and the check before loadAd relies on that.
        AdLoader adLoader = null;
        try {
            adLoader = new AdLoader(this, adLoaderBuilder.build());
        } catch (RemoteException e) {
            Logger.error("Failed to build AdLoader.", e);
        }
        // Built like adRequest in initializeAds but kept separately in nativeAdRequest.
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
     * Shows the interstitial in place of leaving only when ads are not removed, one exists, it has
     * finished loading and the app process is at least STARTED; every other case closes at once.
     * When the interstitial is shown, this method does not finish the activity.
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
     * Only binds the views and the calculate handler; ads are not touched until onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_calculator);
        final EditText principalInput = findViewById(R.id.principal);
        final EditText interestInput = findViewById(R.id.interest);
        final EditText yearsInput = findViewById(R.id.years);
        final EditText monthsInput = findViewById(R.id.months);

        final TextView interestTotalView = findViewById(R.id.interest_total);

        final TextView emiView = findViewById(R.id.emi);

        totalPaymentView = findViewById(R.id.total_payment);
        calculateButton = findViewById(R.id.btn_calculate2);
        resultLayout =  findViewById(R.id.view_result);
        // Checks in order: a blank principal or rate gives one toast, blank years and months
        // together give another, and otherwise the keyboard is hidden and the result area shown
        // before the numbers are parsed.
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(principalInput.getText().toString().equals("") || interestInput.getText().toString().equals("")){
                    Toast.makeText(EmiCalculatorActivity.this, "All Field required",Toast.LENGTH_SHORT).show();
                } else if(yearsInput.getText().toString().equals("") && monthsInput.getText().toString().equals("")){
                    Toast.makeText(EmiCalculatorActivity.this, "Enter Year and month",Toast.LENGTH_SHORT).show();
                } else {
                    hideKeyboard(EmiCalculatorActivity.this);
                    resultLayout.setVisibility(View.VISIBLE);
                    String principal = principalInput.getText().toString();
                    String interest = interestInput.getText().toString();
                    String years = yearsInput.getText().toString();
                    String months = monthsInput.getText().toString();

                    // A single blank duration field counts as zero, so 2 years with months left
                    // blank is a 24-month term.
                    if(yearsInput.getText().toString().equals(""))
                    {
                        years = "0";
                    }
                    if(monthsInput.getText().toString().equals(""))
                    {
                        months = "0";
                    }

                    // A field holding only the decimal point holds no number.
                    if (TextUtils.isEmpty(principal) || principal.equals(".")) {
                        // Blank principal and rate were already turned away with a toast, so this
                        // branch fires only for a lone point and marks the field with an error.
                        principalInput.setError("Enter Principal Amount");
                        principalInput.requestFocus();
                    } else if (TextUtils.isEmpty(interest) || interest.equals(".")) {
                        interestInput.setError("Enter Interest Rate");
                        interestInput.requestFocus();
                    } else {
                        // Parsing to float limits every result to float precision, about seven
                        // significant digits.
                        float parsedPrincipal = Float.parseFloat(principal);
                        float parsedInterest = Float.parseFloat(interest);
                        float parsedYears = Float.parseFloat(years);
                        float parsedMonths = Float.parseFloat(months);

                        // Monthly rate and loan term in months
                        final float interestRate = parsedInterest / 12.0F / 100.0F;
                        // For example, 2 years and 6 months give 30 months, and a 12% annual rate
                        // gives a monthly rate of 0.01.
                        final float numberOfMonths = parsedYears * 12.0F + parsedMonths;

                        // EMI = P * r * (1 + r)^n / ((1 + r)^n - 1)
                        final float x = (float) Math.pow(interestRate + 1.0F, numberOfMonths);
                        // A zero rate makes x equal 1, so the principal is simply spread over the
                        // months. A zero term with a nonzero rate divides by 0 and gives Infinity.
                        final float emi = interestRate == 0 ? parsedPrincipal / numberOfMonths : interestRate * parsedPrincipal * x / (x - 1.0F);
                        // Worked example: principal 100000 at 12% for 12 months gives r = 0.01 and
                        // x = 1.01^12 ≈ 1.126825, so emi ≈ 1000 × 1.126825 / 0.126825 ≈ 8884.88,
                        // the total payment ≈ 106618.55 and the total interest ≈ 6618.55.
                        final float totalPayment = numberOfMonths * emi;
                        final float totalInterest = totalPayment - parsedPrincipal;

                        // String.valueOf prints the raw float with no rounding or grouping, and
                        // values of ten million or more appear in exponent form.
                        emiView.setText(String.valueOf(emi));
                        interestTotalView.setText(String.valueOf(totalInterest));
                        // Principal plus total interest rebuilds the total payment from its two
                        // parts, so it can differ from totalPayment only by float rounding.
                        totalPaymentView.setText("" + (parsedPrincipal + totalInterest));



                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Exceptions from resume and ad setup are caught and printed, so a failure here does not
        // stop the screen.
        try {
            super.onResume();
            // Set before loadAdsIfAllowed because the consent request is handed this reference.
            currentActivity = EmiCalculatorActivity.this;
            loadAdsIfAllowed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * onPause normally nulls nativeAd first, so this destroys an ad only if one is still held;
     * currentActivity is cleared only while it names this instance, leaving a newer instance's
     * reference alone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();

        }
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    /**
     * The native ad is destroyed on every pause. The next resume runs loadAdsIfAllowed again and
     * requests a fresh one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (nativeAd != null) {
            nativeAd.destroy();
            // The destroyed ad leaves the screen; the next resume loads a new one.
            nativeAd = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }

    /**
     * Hides the soft keyboard using the token of the window's focused view; the context must be an
     * Activity because it is cast to one.
     */
    public static void hideKeyboard(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) context).getWindow().getCurrentFocus().getWindowToken(), 0);
    }
}
