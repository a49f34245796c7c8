/*
 * Shows the help layout and, when settings and consent allow, a width-fitted banner plus a
 * preloaded interstitial. onResume stores the screen in the static currentActivity and calls
 * loadAds, which either hides the ad area, asks for consent, or calls loadBanner. loadBanner
 * builds both ad requests, puts a fresh banner in the ad area and loads an interstitial that a
 * back press may show. When that interstitial is shown the back press leaves the screen open; in
 * every other case it finishes the screen with no transition.
 */
package com.talverel.voicecalculator;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import o.ConsentHelper;
import o.HelpAdListener;
import o.Settings;

public class HelpActivity extends AppCompatActivity {

    /**
     * Looked up again by both loadBanner and hideAdLayout, so it stays null until one of them
     * runs.
     */
    public RelativeLayout adLayout;

    /**
     * onDestroy clears this only while it still points at this instance, so destroying an older
     * screen leaves a newer screen's value in place.
     */
    public static Activity currentActivity;
    public AdRequest adRequest;
    public AdRequest interstitialRequest;
    /**
     * Stays null on a fresh screen when no banner was loaded, which makes onBackPressed skip the
     * ad and just close.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

    }

    @Override
    public void onResume() {
        // Any exception from resuming or loading ads is printed and swallowed, so the screen stays
        // open without ads.
        try {
            super.onResume();
            // This is static and reset on every resume, so the banner view and the consent request
            // use the screen that is in front. onDestroy clears it.
            currentActivity = this;
            loadAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }


    //load ads
    public final void loadAds() {
        // Checks run in order: the ad-free flag, then ConsentHelper.canShowAds, then EEA status.
        // Only an EEA user whose ADS_CONSENT_SET flag is still false gets requestConsent instead
        // of a banner.
        if (Settings.getInstance().getBoolean("REMOVE_ADS", false))
            hideAdLayout();
        else if (!ConsentHelper.canShowAds(HelpActivity.this))
            hideAdLayout();
        else if (!Settings.getInstance().getBoolean("EEA_USER", false))
            loadBanner();
        else if (!Settings.getInstance().getBoolean("ADS_CONSENT_SET", false))
            ConsentHelper.requestConsent(HelpActivity.this, currentActivity);
        else
            loadBanner();
    }

    public final void loadBanner() {
        // Ads load only when GOOGLE_PLAY_STORE_USERS_ONLY is true. Otherwise the area is hidden
        // and no interstitial is built, so on a fresh screen interstitialAd stays null.
        if (!Settings.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            hideAdLayout();
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");

            // The extras bundle goes on both requests only when SHOW_NON_PERSONALIZE_ADS is true.
            // Otherwise plain requests are built and the bundle goes unused.
            if (Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
                interstitialRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            } else {
                adRequest = new AdRequest.Builder().build();
                interstitialRequest = new AdRequest.Builder().build();
            }
            // On the onResume path currentActivity was set to this just before loadAds, so the
            // banner is built on this screen.
            AdView adView = new AdView(HelpActivity.currentActivity);
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPx = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Adaptive banner width in dp. For example, 1080 px at density 2.625 gives 411.4,
            // which the cast truncates to 411.
            int adWidth = (int) (widthPx / density);  // in Density Pixel
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
            adView.setAdUnitId(eu_consent_Helper.BANNER_AD_UNIT_ID);
            adView.loadAd(adRequest);

            adLayout = findViewById(R.id.ad_layout);
            // Each resume loads a new banner in place of the last one.
            adLayout.removeAllViews();
            adLayout.addView(adView);

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(eu_consent_Helper.INTERSTITIAL_AD_UNIT_ID);
            interstitialAd.loadAd(interstitialRequest);
            interstitialAd.setAdListener(new HelpAdListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calling overridePendingTransition(0, 0) right after finish removes the exit animation.
     */
    public final void finishWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

    public final void hideAdLayout() {
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        BackPressTracker.track();
        if (!Settings.getInstance().getBoolean("REMOVE_ADS", false) && interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                // The ad is shown only while the app process is at least STARTED. If no screen of
                // the app is visible, the screen just closes.
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    interstitialAd.show();
                } else {
                    finishWithoutAnimation();
                }
            } else {
                finishWithoutAnimation();
            }
        } else
            finishWithoutAnimation();
    }

    /**
     * Static entry that closes the given instance the same way a back press with no ad does.
     */
    public static void finishActivity(HelpActivity instance) {
        instance.finishWithoutAnimation();
    }
}
