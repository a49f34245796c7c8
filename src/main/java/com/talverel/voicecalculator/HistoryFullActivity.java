/*
 * Full history screen with per-row delete support and the same ad handling as the help screen.
 * onCreate stores the instance, the views and the database helper in static fields and calls
 * loadHistory. loadHistory fills three lists (display text, stored value and row id) and binds
 * them to the list through HistoryAdapter. Because loadHistory is static, it can be rerun to
 * refresh the list while an instance is between onCreate and onDestroy. onResume stores the screen
 * and calls loadAds. A back press shows the preloaded interstitial when it is ready and otherwise
 * finishes the screen.
 */
package com.talverel.voicecalculator;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;

import o.ConsentHelper;
import o.HistoryAdapter;
import o.HistoryDatabase;
import o.HistoryFullAdListener;
import o.HistoryFullNoDeleteListener;
import o.HistoryFullYesDeleteListener;
import o.Settings;

/**
 * List state here is static so loadHistory can be rerun without an instance, for example after
 * entries are deleted. Every new instance overwrites these fields, and onDestroy clears the ones
 * that hold the screen.
 */
public class HistoryFullActivity extends AppCompatActivity {
    /**
     * Static filter read by every loadHistory call; "history" selects all calculators, and any
     * other value filters by calculator name.
     */
    public static String calcName = "";

    public static Button deleteButton;
    public static TextView noItemText;
    /**
     * Passed with historyValues and historyIds to HistoryAdapter. In the full-history case all
     * three are reversed as a set, so positions move the same way in each.
     */
    public static ArrayList<String> historyItems;
    public static ListView listView;
    public static HistoryDatabase dbHelper;
    public Dialog deleteDialog;

    /**
     * Context for the adapter and the delete dialog; set in onCreate and cleared in onDestroy.
     */
    public static HistoryFullActivity instance;

    public static ArrayList<String> historyValues;
    public static ArrayList<Integer> historyIds;

    public RelativeLayout adLayout;

    public static Activity currentActivity;
    public AdRequest adRequest;
    public AdRequest interstitialRequest;
    public InterstitialAd interstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_full);

        // Must be set before loadHistory runs, because loadHistory passes this static value to
        // HistoryAdapter as its context.
        instance = this;

        deleteButton = findViewById(R.id.deleteHistory);
        noItemText = findViewById(R.id.no_item_found);
        listView = findViewById(R.id.listView);
        dbHelper = new HistoryDatabase(this);

        calcName = getIntent().getStringExtra("calcName");

        loadHistory();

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
        // Statics are cleared only if this is still the latest instance, so an older screen
        // destroyed after a newer onCreate leaves the newer views in place. calcName and the three
        // lists are kept.
        if (instance == this) {
            instance = null;
            deleteButton = null;
            noItemText = null;
            listView = null;
            dbHelper = null;
        }
    }

    /**
     * Precondition: an instance has run onCreate and not onDestroy. This method reads the static
     * dbHelper, listView and views, which onDestroy sets to null.
     */
    public static void loadHistory() {
        if (calcName.equals("history")) {
            historyItems = dbHelper.getAllHistory();

            // second column of the history table
            dbHelper.database = dbHelper.getReadableDatabase();
            // Opens a readable database and walks the rows with do-while after moveToFirst, so an
            // empty table adds nothing. The cursor and database are then closed before the next
            // query opens them again.
            ArrayList<String> values = new ArrayList<>();
            Cursor valueCursor = dbHelper.database.rawQuery("SELECT  * FROM history", null);
            if (valueCursor.moveToFirst()) {
                do {
                    values.add(valueCursor.getString(1));
                } while (valueCursor.moveToNext());
            }
            valueCursor.close();
            dbHelper.database.close();
            historyValues = values;

            // first column of the history table
            dbHelper.database = dbHelper.getReadableDatabase();
            // Second full query over the same table, collecting the integer key of each row in the
            // order the query returns it.
            ArrayList<Integer> ids = new ArrayList<>();
            Cursor idCursor = dbHelper.database.rawQuery("SELECT  * FROM history", null);
            if (idCursor.moveToFirst()) {
                do {
                    ids.add(idCursor.getInt(0));
                } while (idCursor.moveToNext());
            }
            idCursor.close();
            dbHelper.database.close();
            historyIds = ids;

            // The three lists are reversed together, so entries that lined up by index still line
            // up. For example, ids 1, 2, 3 become 3, 2, 1, and the texts move with them.
            Collections.reverse(historyItems);
            Collections.reverse(historyValues);

            Collections.reverse(historyIds);

        } else {
            historyItems = dbHelper.getHistoryByCalcName(calcName);
            // The same rows' texts and ids, so a row's delete removes that row.
            historyValues = historyItems;
            historyIds = dbHelper.getIdsByCalcName(calcName);
        }

        // A new adapter is made on each load, so a rerun after deletes rebuilds the whole list
        // from the database.
        HistoryAdapter historyAdapter = new HistoryAdapter(HistoryFullActivity.instance, historyItems, historyValues, historyIds);
        listView.setAdapter(historyAdapter);

        // An empty result shows the no-item text and hides the delete button, since there is
        // nothing left to delete.
        if (historyItems.isEmpty()) {
            noItemText.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        } else {
            noItemText.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    //load ads
    public final void loadAds() {
        // Same order of checks as the other screens: ad-free flag, then consent, then EEA status
        // together with a stored consent answer.
        if (Settings.getInstance().getBoolean("REMOVE_ADS", false))
            hideAdLayout();
        else if (!ConsentHelper.canShowAds(HistoryFullActivity.this))
            hideAdLayout();
        else if (!Settings.getInstance().getBoolean("EEA_USER", false))
            loadBanner();
        else if (!Settings.getInstance().getBoolean("ADS_CONSENT_SET", false))
            ConsentHelper.requestConsent(HistoryFullActivity.this, currentActivity);
        else
            loadBanner();
    }

    public final void loadBanner() {
        // When GOOGLE_PLAY_STORE_USERS_ONLY is not true, the ad area is hidden and interstitialAd
        // is left as it was, which is null on a fresh screen.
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
            AdView adView = new AdView(HistoryFullActivity.currentActivity);
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPx = outMetrics.widthPixels;
            float density = outMetrics.density;
            // For example, a 720 px wide screen at density 2.0 gives a 360 dp banner width.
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
            interstitialAd.setAdListener(new HistoryFullAdListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
        // The ad is skipped when REMOVE_ADS is set or no interstitial was built. When the ad is
        // shown, this method does not finish the screen.
        if (!Settings.getInstance().getBoolean("REMOVE_ADS", false) && interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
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

    public void onClick(View view) {
        // Uses the static instance as the dialog context; while this screen is live, that is this
        // activity.
        deleteDialog = new Dialog(HistoryFullActivity.instance, R.style.TransparentBackground);
        deleteDialog.setContentView(R.layout.delete_dialog);

        TextView noButton = deleteDialog.findViewById(R.id.No_btn);
        TextView yesButton = deleteDialog.findViewById(R.id.save_btn);
        TextView textView = deleteDialog.findViewById(R.id.text_info);

        textView.setText("Are you sure you want to delete full history");

        noButton.setOnClickListener(new HistoryFullNoDeleteListener(this));
        yesButton.setOnClickListener(new HistoryFullYesDeleteListener(this));

        deleteDialog.show();

    }

    /**
     * Static entry that closes the given instance without a transition, the same as a back press
     * with no ad.
     */
    public static void finishActivity(HistoryFullActivity instance) {
        instance.finishWithoutAnimation();
    }
}
