/*
 * Menu screen with four buttons. Each button stores a code in selectedCalc, then either opens the
 * matching screen directly or, when ads are on, first tries to show a preloaded interstitial.
 * openSelectedScreen turns the stored code into starting a screen, or into finishing this screen
 * for the back-press code 0. When the interstitial is shown, the code is kept, and
 * onInterstitialClosed later runs openSelectedScreen with it. onResume stores the screen and runs
 * loadAds, which hides the ad area, asks for consent, or loads a fixed-size banner together with
 * the interstitial.
 */
package com.talverel.voicecalculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.talverel.voicecalculator.floating_calculator.floating.FloatingOpenShortCutActivity;

import o.ConsentHelper;
import o.MainAdListener;
import o.Settings;

/**
 * Calculator menu. Each of the four buttons picks a target screen, and an interstitial may be shown
 * before the screen opens.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Codes: 1 CalculatorActivity, 2 ScientificCalActivity, 3 FloatingOpenShortCutActivity, 4
     * OtherActivity, 0 back. Any other value makes openSelectedScreen do nothing.
     */
    public int selectedCalc;
    /**
     * Loaded once in onCreate and started on whichever button was tapped, before navigation.
     */
    public Animation pushAnimation;

    public RelativeLayout voiceButton, scientificButton, floatingButton, otherButton;

    public RelativeLayout adLayout;

    public static Activity currentActivity;
    public AdRequest adRequest;
    public AdRequest interstitialRequest;
    /**
     * Null until loadBanner runs; while null, showAdThenOpen goes straight to openSelectedScreen.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);

        voiceButton = findViewById(R.id.video_voice_btn);
        scientificButton = findViewById(R.id.scientific_cal);
        floatingButton = findViewById(R.id.Floating_cal);
        otherButton = findViewById(R.id.Other_cal);

        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(pushAnimation);
                // This is set before the ad check because openSelectedScreen reads it, either
                // right away or later through onInterstitialClosed.
                selectedCalc = 1;
                // With REMOVE_ADS set, no interstitial is tried and the chosen screen opens at
                // once; the other three buttons follow the same rule.
                if (!Settings.getInstance().getBoolean("REMOVE_ADS", false))
                    showAdThenOpen();
                else
                    openSelectedScreen();
            }
        });

        scientificButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(pushAnimation);
                selectedCalc = 2;
                if (!Settings.getInstance().getBoolean("REMOVE_ADS", false))
                    showAdThenOpen();
                else
                    openSelectedScreen();
            }
        });

        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(pushAnimation);
                selectedCalc = 3;
                if (!Settings.getInstance().getBoolean("REMOVE_ADS", false))
                    showAdThenOpen();
                else
                    openSelectedScreen();
            }
        });

        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(pushAnimation);
                selectedCalc = 4;
                if (!Settings.getInstance().getBoolean("REMOVE_ADS", false))
                    showAdThenOpen();
                else
                    openSelectedScreen();
            }
        });

    }

    @Override
    public void onResume() {
        try {
            super.onResume();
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

    /**
     * Falls through to openSelectedScreen when there is no interstitial, it has not finished
     * loading, or the app process is below STARTED. Only the show branch puts off opening until
     * the ad closes.
     */
    public final void showAdThenOpen() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    interstitialAd.show();
                } else {
                    openSelectedScreen();
                }
            } else {
                openSelectedScreen();
            }
        } else
            openSelectedScreen();
    }

    /**
     * Reads the code that a button or the back press stored just before. For example, a tap on the
     * scientific button with REMOVE_ADS off and no loaded ad sets 2 and starts
     * ScientificCalActivity right away.
     */
    public final void openSelectedScreen() {
        switch (selectedCalc) {
            case 1:
                startActivity(new Intent(MainActivity.this, CalculatorActivity.class));
                break;

            case 2:
                startActivity(new Intent(MainActivity.this, ScientificCalActivity.class));
                break;

            case 3:
                startActivity(new Intent(MainActivity.this, FloatingOpenShortCutActivity.class));
                break;

            case 4:
                startActivity(new Intent(MainActivity.this, OtherActivity.class));
                break;

            // Code 0 comes from the back press and closes this screen with no transition.
            case 0:
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        BackPressTracker.track();
        // The back press uses the same ad path as the buttons with code 0, so the screen closes
        // either at once or when onInterstitialClosed runs.
        selectedCalc = 0;
        if (!Settings.getInstance().getBoolean("REMOVE_ADS", false))
            showAdThenOpen();
        else
            openSelectedScreen();
    }

    //load ads
    public final void loadAds() {
        // Checks run in order. The ad-free flag and network come first. EEA users get the consent
        // prompt until ADS_CONSENT_SET is true.
        if (Settings.getInstance().getBoolean("REMOVE_ADS", false))
            hideAdLayout();
        else if (!ConsentHelper.canShowAds(MainActivity.this))
            hideAdLayout();
        else if (!Settings.getInstance().getBoolean("EEA_USER", false))
            loadBanner();
        else if (!Settings.getInstance().getBoolean("ADS_CONSENT_SET", false))
            ConsentHelper.requestConsent(MainActivity.this, currentActivity);
        else
            loadBanner();
    }

    public final void loadBanner() {
        // When GOOGLE_PLAY_STORE_USERS_ONLY is not true, the ad area is hidden and no interstitial
        // is created, so every tap opens its screen directly.
        if (!Settings.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            hideAdLayout();
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");

            if (Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
                interstitialRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            } else {
                adRequest = new AdRequest.Builder().build();
                interstitialRequest = new AdRequest.Builder().build();
            }
            AdView adView = new AdView(MainActivity.currentActivity);
            // Unlike the two history-related screens, this one uses the fixed standard banner size
            // rather than a width computed from the display.
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(eu_consent_Helper.BANNER_AD_UNIT_ID);
            adView.loadAd(adRequest);

            adLayout = findViewById(R.id.ad_layout);
            // Each resume loads a new banner in place of the last one.
            adLayout.removeAllViews();
            adLayout.addView(adView);

            // Each resume that reaches here creates a new interstitial, replacing the one a later
            // tap would have shown.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(eu_consent_Helper.INTERSTITIAL_AD_UNIT_ID);
            interstitialAd.loadAd(interstitialRequest);
            interstitialAd.setAdListener(new MainAdListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the container up each time, so it works even when loadBanner never ran.
     */
    public final void hideAdLayout() {
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Static entry that runs openSelectedScreen on the given instance, so the code stored before
     * the ad was shown decides what opens next.
     */
    public static void onInterstitialClosed(MainActivity instance) {
        instance.openSelectedScreen();
    }
}
