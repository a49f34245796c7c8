/*
 * Home screen that opens the calculator, history and settings screens, offers a remove-ads
 * purchase and shows a native ad when the settings allow it. onCreate enables the reboot receiver
 * and starts two notification services while REMOVE_ADS is false. It also connects a BillingClient
 * with this activity as its purchase listener and sets REMOVE_ADS when an owned in-app purchase
 * matches PRODUCT_ID. onResume walks the REMOVE_ADS, ConsentHelper.canShowAds, EEA and consent
 * flags to showAdLayout, which calls loadNativeAd, while onPause and onDestroy release the ad.
 * onPurchasesUpdated acknowledges new purchases or records REMOVE_ADS and hides the block, and
 * onBackPressed chooses between MyExitView and ConsentHelper's exit dialog.
 */
package com.talverel.voicecalculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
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
import com.talverel.voicecalculator.firebase.EveningNotifyService;
import com.talverel.voicecalculator.firebase.MorningNotifyService;
import com.talverel.voicecalculator.firebase.ReBootReceiver;

import java.util.List;

import shared.AcknowledgeListener;
import shared.AcknowledgePurchaseParams;
import shared.BillingClient;
import shared.BillingClientStateListener;
import shared.BillingResult;
import shared.BuyClickListener;
import shared.CancelClickListener;
import shared.Purchase;
import shared.PurchasesUpdatedListener;
import shared.VideoCallbackListener;

import rb.exit.nativelibrary.MyExitView;

import o.ConsentHelper;
import o.Settings;

public class StartActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    public ImageView infoButton, adsButton;
    public RelativeLayout startButton, historyButton;
    public Animation pushAnimation;
    /**
     * Created in onCreate and used again by onPurchasesUpdated to acknowledge purchases.
     */
    public BillingClient billingClient;
    /**
     * Assigned only by findViewById calls in onResume and showAdLayout. hideAdLayout reads it
     * without a lookup.
     */
    public RelativeLayout adLayout;
    public AdRequest adRequest;
    /**
     * The ad currently on screen. It is null before the first load and after onPause releases it.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * An instance field, unlike the static one in SplitBillActivity. onCreate sets it to this, and
     * it is passed as the activity argument to ConsentHelper.
     */
    public Activity currentActivity = null;


    @Override
    public void onBackPressed() {
        // MyExitView.show is used only when ads are not removed, a network is connected and
        // GOOGLE_PLAY_STORE_USERS_ONLY is true. Every other case shows ConsentHelper's exit
        // dialog. Unlike onResume, the EEA and consent flags are not checked here; they are passed
        // through to MyExitView.
        boolean removeAds = Settings.getInstance().getBoolean("REMOVE_ADS", false);
        if (!removeAds) {
            if (ConsentHelper.canShowAds(this)) {
                boolean isGooglePlayStoreAppsOnly = Settings.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
                if (isGooglePlayStoreAppsOnly) {
                    boolean userInEEA = Settings.getInstance().getBoolean("EEA_USER", false);
                    boolean userMadeConsentChoice = Settings.getInstance().getBoolean("ADS_CONSENT_SET", false);
                    boolean showNonPersonalizeAds = Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
                    String nativeAdUnitId = eu_consent_Helper.NATIVE_AD_UNIT_ID;

                    // removeAds is always false on this branch, because the enclosing check
                    // requires it. MyExitView.init(this) has already run in onCreate.
                    MyExitView.show(removeAds, userInEEA, userMadeConsentChoice, showNonPersonalizeAds, nativeAdUnitId);


                } else {
                    ConsentHelper.showExitDialog(this, currentActivity);
                }

            } else {
                ConsentHelper.showExitDialog(this, currentActivity);
            }
        } else {
            ConsentHelper.showExitDialog(this, currentActivity);
        }

    }

    /**
     * Static entry that lets code holding a StartActivity reference hide its ad block. It goes
     * through hideAdLayout, so it depends on adLayout having been assigned.
     */
    public static void hideAdLayoutFromCallback(StartActivity startActivity) {
        startActivity.hideAdLayout();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // currentActivity and MyExitView are both set up first, so the back-press path has them
        // ready.
        currentActivity = this;
        MyExitView.init(this);

        //Starting notification services...
        boolean isDailyNotificationOn = Settings.getInstance().getBoolean("REMOVE_ADS", false);
        if (!isDailyNotificationOn) {
            ComponentName receiver = new ComponentName(this, ReBootReceiver.class);
            PackageManager pm = getPackageManager();
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            startService(new Intent(this, MorningNotifyService.class));
            startService(new Intent(this, EveningNotifyService.class));
        }

        //Getting Remove ADs status...
        BillingClient.Builder billingClientBuilder = BillingClient.newBuilder(this);
        // pendingPurchasesEnabled must be set before build. The listener field routes purchase
        // updates to onPurchasesUpdated.
        billingClientBuilder.pendingPurchasesEnabled = true;
        billingClientBuilder.listener = this;
        billingClient = billingClientBuilder.build();
        // Both callbacks are empty, so nothing waits for the connection. The purchase query below
        // runs as soon as startConnection returns.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        //Getting All Completed transactions...
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("inapp");
        if (purchasesResult != null) {
            List<Purchase> purchasesList = purchasesResult.purchasesList;
            if (purchasesList != null && !purchasesList.isEmpty()) {
                for (Purchase purchase : purchasesList) {
                    if (purchase.getSku().equals(eu_consent_Helper.PRODUCT_ID)) {
                        Settings.getInstance().putBoolean("REMOVE_ADS", true);
                    }
                }
            }
        }

        // One animation is shared by all four buttons. Each click starts it on the clicked view
        // before doing its own work.
        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);

        adsButton = findViewById(R.id.ads_btn);
        infoButton = findViewById(R.id.info_btn);
        startButton = findViewById(R.id.start);
        historyButton = findViewById(R.id.history);

        adsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(pushAnimation);
                //Showing Remove Ads purchase dialog...
                StartActivity activity = StartActivity.this;
                // The purchase dialog is built fresh on each click, with the transparent style and
                // no title bar.
                Dialog dialog = new Dialog(activity, R.style.TransparentBackground);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.eu_consent_dialog_rate);
                Button buyButton = dialog.findViewById(R.id.dialog_conform_btn_yes);
                Button cancelButton = dialog.findViewById(R.id.dialog_conform_btn_no);
                TextView headerText = dialog.findViewById(R.id.dialog_conform_txt_header);
                TextView messageText = dialog.findViewById(R.id.dialog_conform_txt_message);
                // The font is loaded from assets on every click and applied to all four text views
                // of the dialog.
                Typeface typeface = Typeface.createFromAsset(activity.getAssets(), eu_consent_Helper.FONT_PATH);
                buyButton.setTypeface(typeface);
                cancelButton.setTypeface(typeface);
                headerText.setTypeface(typeface);
                messageText.setTypeface(typeface);
                headerText.setText("Confirm Your In-App Purchase");
                messageText.setText("With purchasing this item all ads from application will be removed.");
                buyButton.setText("BUY");
                cancelButton.setText("Cancel");
                // The buy and cancel handlers each receive both the activity and the dialog.
                buyButton.setOnClickListener(new BuyClickListener(activity, dialog));
                cancelButton.setOnClickListener(new CancelClickListener(activity, dialog));
                dialog.show();
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(pushAnimation);

                Intent intent = new Intent(StartActivity.this, Admob_Native_Admob_Intersital_SettingsActivity.class);
                startActivity(intent);

            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(pushAnimation);

                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);

            }
        });

        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(pushAnimation);

                Intent intent = new Intent(StartActivity.this, HistoryFullActivity.class);
                // HistoryFullActivity receives calcName set to "history".
                intent.putExtra("calcName", "history");
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad layout is shown only when ads are not removed, a network is connected, the user is
        // outside the EEA or has already chosen, and GOOGLE_PLAY_STORE_USERS_ONLY is true. An EEA
        // user without a choice gets a consent request, and the layout is left as it was.
        boolean removeAds = Settings.getInstance().getBoolean("REMOVE_ADS", false);
        if (!removeAds) {
            if (ConsentHelper.canShowAds(this)) {
                boolean userInEEA = Settings.getInstance().getBoolean("EEA_USER", false);
                if (userInEEA) {
                    boolean userMadeConsentChoice = Settings.getInstance().getBoolean("ADS_CONSENT_SET", false);
                    if (userMadeConsentChoice) {
                        boolean isGooglePlayStoreAppsOnly = Settings.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
                        if (isGooglePlayStoreAppsOnly) {
                            showAdLayout();
                        } else {
                            // Each hiding branch looks ad_layout up before hiding it. As a result,
                            // onResume assigns adLayout on every path except the consent request.
                            adLayout = findViewById(R.id.ad_layout);
                            adLayout.setVisibility(View.GONE);
                        }

                    } else {
                        // No ad block change happens here. The next onResume reads ADS_CONSENT_SET
                        // again.
                        ConsentHelper.requestConsent(this, currentActivity);
                    }

                } else {
                    boolean isGooglePlayStoreAppsOnly = Settings.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
                    if (isGooglePlayStoreAppsOnly) {
                        showAdLayout();
                    } else {
                        adLayout = findViewById(R.id.ad_layout);
                        adLayout.setVisibility(View.GONE);
                    }
                }

            } else {
                adLayout = findViewById(R.id.ad_layout);
                adLayout.setVisibility(View.GONE);
            }
        } else {
            adLayout = findViewById(R.id.ad_layout);
            adLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Makes ad_layout visible before any ad has arrived. Loading is asynchronous, so the block
     * stays empty until onUnifiedNativeAdLoaded fills native_ad_layout, and it stays empty if the
     * load fails. Exceptions are printed and not rethrown.
     */
    public final void showAdLayout() {
        try {
            adLayout = findViewById(R.id.ad_layout);
            adLayout.setVisibility(View.VISIBLE);
            loadNativeAd();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the field without a lookup, so onResume or showAdLayout must have set adLayout first.
     */
    public final void hideAdLayout() {
        adLayout.setVisibility(View.GONE);
    }


    /**
     * Same steps as the SplitBillActivity version. It builds the loader, registers the fill-in
     * listener, start-muted video options and a failure logger, then requests an ad. Each
     * registration step catches RemoteException and only logs it. The request is skipped only when
     * the loader fails to build.
     */
    public final void loadNativeAd() {
        //Native Ad...
        String nativeAdUnitId = eu_consent_Helper.NATIVE_AD_UNIT_ID;
        Preconditions.checkNotNull(this, "context cannot be null");
        MobileAdsService service = AdClientRegistry.instance.service;
        AdapterCreator adapterCreator = new AdapterCreator();
        AdLoader adLoader = null;
        NativeAdLoaderService loaderService = new AdLoaderBuilderFactory(service, this, nativeAdUnitId, adapterCreator).create(this, false);
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                //Showing Ad...
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);
                // nativeAd is set only inside this callback, so onPause and onDestroy can release
                // it only after an ad has arrived.
                nativeAd = unifiedNativeAd;
                nativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoCallbackListener(StartActivity.this));

                // Every asset view is registered before setNativeAd so the ad view can associate
                // those views with the ad.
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
                // or the cast throws. A missing icon uses GONE, and the other optional assets use
                // INVISIBLE.
                NativeAdImage icon = ((NativeAdImpl) nativeAd).icon;
                if (icon == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.drawable);
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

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
                adView.getBodyView().setVisibility(View.VISIBLE);
                adView.getStarRatingView().setVisibility(View.VISIBLE);
                //Hiding...
                adView.getStoreView().setVisibility(View.GONE);
                adView.getPriceView().setVisibility(View.GONE);

                //Setting Native Ad...
                adView.setNativeAd(unifiedNativeAd);
                // Clearing first keeps one ad view in native_ad_layout when a later load arrives.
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
        // A failed load only writes to the log. ad_layout stays visible but empty until a later
        // resume loads again.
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
        extras.putString("npa", "1");
        // The extras bundle is attached only when SHOW_NON_PERSONALIZE_ADS is true. Each call
        // builds a fresh adRequest and stores it in the field.
        boolean showNonPersonalizeAds = Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
        if (showNonPersonalizeAds) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            adRequest = builder.build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        // A loader that failed to build sends no request.
        if (adLoader != null) {
            adLoader.loadAd(adRequest);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause normally releases and clears the ad first, so this only finds one that loaded
        // after the last pause. This class has no static reference to clear, unlike the
        // SplitBillActivity version.
        if (nativeAd != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            nativeAd.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on every pause and reloading in onResume means each return to the home screen
        // requests a fresh native ad.
        if (nativeAd != null) {
            Log.e("Pause :", "Native Ad paused...");
            nativeAd.destroy();
            // The destroyed ad leaves the screen; the next resume loads a new one.
            nativeAd = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }


    /**
     * Called by the billing client built in onCreate. With response 0 and a non-null list, each
     * purchased item that is not yet acknowledged is acknowledged through AcknowledgeListener. An
     * already acknowledged item with SKU "REMOVE_ADS" sets the flag and hides the ad block. This
     * method records REMOVE_ADS for an item only once it arrives already acknowledged.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Response code 0: OK
        if (billingResult.responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                // Purchase state 1: purchased
                if (purchase.getPurchaseState() == 1) {
                    AcknowledgeListener acknowledgeListener = new AcknowledgeListener(this);
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams.Builder acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder();
                        // Only the purchase token is set on the params before build.
                        acknowledgePurchaseParams.purchaseToken = purchase.getPurchaseToken();
                        AcknowledgePurchaseParams acknowledgePurchaseParams1 = acknowledgePurchaseParams.build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams1, acknowledgeListener);
                    } else {
                        //Successfully purchased  ad removing action item...
                        if (purchase.getSku().equals("REMOVE_ADS")) {
                            // hideAdLayout needs adLayout to be assigned, which onResume normally
                            // does before any purchase update arrives.
                            Settings.getInstance().putBoolean("REMOVE_ADS", true);
                            hideAdLayout();

                        }
                    }
                }
            }
        } else if (billingResult.responseCode == 1) {
            // User cancelled the purchase: nothing to do

        } else if (billingResult.responseCode == 7) {
            // Item already owned
            Settings.getInstance().putBoolean("REMOVE_ADS", true);
            // Here the flag is set without checking which SKU is owned, and the ad block is hidden
            // through the same hideAdLayout path.
            hideAdLayout();

        }
    }
}
