/*
 * Drives the home screen under Robolectric and checks what a user sees and what starting it sets
 * off: the two reminder services, the boot receiver, the exit and purchase dialogs, the consent
 * setting, and the screens its buttons open. Purchases go through BillingClient's static calls,
 * and the After hook resets that class between tests. Each dialog is fetched as the latest one
 * shown, so every click on a dialog must come right after the action that opened it.
 */
package com.talverel.voicecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.talverel.voicecalculator.firebase.EveningNotifyService;
import com.talverel.voicecalculator.firebase.MorningNotifyService;
import com.talverel.voicecalculator.firebase.ReBootReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import o.Settings;
import shared.BillingClient;
import shared.Purchase;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @After
    public void emptyStore() {
        // Without this reset, a purchase recorded in one test would be found at the next test's
        // start, which is the behaviour aPurchaseIsFoundOnTheNextStart relies on.
        BillingClient.reset();
    }

    private static StartActivity start() {
        // setup() runs create, start and resume and makes the window visible, so the views exist
        // and can take clicks.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static void click(Dialog dialog, int id) {
        // performClick runs the click listener at once. A view id that the dialog lacks gives a
        // NullPointerException here.
        dialog.findViewById(id).performClick();
    }

    @Test
    public void startShowsHomeStartsRemindersAndHidesAds() {
        StartActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ads_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.info_btn).getVisibility());
        // The ad area is expected to start hidden even though REMOVE_ADS is still false.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertFalse(Settings.getInstance().getBoolean("REMOVE_ADS", false));
        // Started services are popped in start order, so the morning service must be started
        // before the evening one.
        assertEquals(MorningNotifyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(EveningNotifyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // The first start must leave the boot receiver enabled, so that a reboot can re-arm the
        // reminders.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, activity.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(activity, ReBootReceiver.class)));
    }

    @Test
    public void backAsksBeforeLeaving() {
        StartActivity activity = start();
        activity.onBackPressed();
        // getLatestDialog returns the dialog created most recently, so it is read straight after
        // the press that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.dialog_conform_btn_no);
        assertFalse(dialog.isShowing());
        // No only dismisses the dialog; the activity keeps running, and only Yes finishes it.
        assertFalse(activity.isFinishing());

        // A second back press opens a fresh dialog, which is fetched again rather than reusing the
        // dismissed one.
        activity.onBackPressed();
        click(ShadowDialog.getLatestDialog(), R.id.dialog_conform_btn_yes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removeAdsStaysUnpaidUntilAPurchaseIsRecorded() {
        StartActivity activity = start();
        activity.findViewById(R.id.ads_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Confirm Your In-App Purchase",
                ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).getText().toString());
        click(dialog, R.id.dialog_conform_btn_no);
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.ads_btn).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.dialog_conform_btn_yes);
        // Yes alone does not set the flag: with no purchase recorded, the stored value stays
        // false.
        assertFalse(Settings.getInstance().getBoolean("REMOVE_ADS", false));

        // Bought in the store: the purchase is acknowledged, then ads are removed.
        BillingClient.recordPurchase(new Purchase(eu_consent_Helper.PRODUCT_ID, "token"));
        // Recording a purchase while the activity is alive must set REMOVE_ADS and hide the ad
        // area without a restart.
        assertTrue(Settings.getInstance().getBoolean("REMOVE_ADS", false));
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void aPurchaseIsFoundOnTheNextStart() {
        // The purchase is recorded before the activity exists, so the flag can only be set by what
        // happens while the activity starts.
        BillingClient.recordPurchase(new Purchase(eu_consent_Helper.PRODUCT_ID, "token"));
        start();
        assertTrue(Settings.getInstance().getBoolean("REMOVE_ADS", false));
    }

    @Test
    public void infoOpensAdsSettingsWhereConsentIsStored() {
        Admob_Native_Admob_Intersital_SettingsActivity settings =
                UserPath.open(Admob_Native_Admob_Intersital_SettingsActivity.class, R.id.info_btn);
        settings.findViewById(R.id.consent_btn).performClick();
        // Even No in the consent dialog records that consent was answered, and it selects
        // non-personalized ads.
        click(ShadowDialog.getLatestDialog(), R.id.dialog_conform_btn_no);
        assertTrue(Settings.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));
    }

    @Test
    public void startAndHistoryOpenTheirScreens() {
        StartActivity activity = start();
        activity.findViewById(R.id.start).performClick();
        // Each press starts one activity. getNextStartedActivity pops them in order, so the
        // history intent is the second one read.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.history).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryFullActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("history", intent.getStringExtra("calcName"));
    }
}
