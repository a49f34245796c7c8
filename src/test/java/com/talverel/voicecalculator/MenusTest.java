/*
 * Robolectric tests for the home menu, the other tools menu, and the age and BMI screens. Screens
 * are reached through UserPath.open with a chain of button ids. Navigation is checked by clicking
 * a button and reading, from the activity's shadow, the intent it tried to start. Fields are
 * filled with setText, not typed key by key. The banner test switches banners on in the Settings
 * singleton before it builds each screen.
 */
package com.talverel.voicecalculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talverel.voicecalculator.floating_calculator.floating.FloatingOpenShortCutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.Calendar;

import o.Settings;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ageGivesYearsMonthsDaysAsOfTodayAndToastsOnEmptyInput() {
        AgeCalculatorActivity activity = UserPath.open(AgeCalculatorActivity.class, R.id.start, R.id.Other_cal, R.id.age_cal);
        // Calculating with every field empty shows a toast and leaves the result hidden.
        activity.findViewById(R.id.calculate).performClick();
        assertEquals("Enter Date of Birth", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.result_lay).getVisibility());

        // For a birth on day 1 of month 1 exactly 30 years ago, the months equal Calendar.MONTH,
        // which counts from zero, and the days equal today's day minus one. For example, on day 15
        // of the third month that gives 30 Years 2 Months 14 Days.
        Calendar today = Calendar.getInstance();
        type(activity, R.id.birth_day, "1");
        type(activity, R.id.birth_month, "1");
        type(activity, R.id.birth_year, "" + (today.get(Calendar.YEAR) - 30));
        activity.findViewById(R.id.calculate).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_lay).getVisibility());
        assertEquals("30 Years " + today.get(Calendar.MONTH) + " Months "
                + (today.get(Calendar.DAY_OF_MONTH) - 1) + " Days", text(activity, R.id.age_value));
    }

    @Test
    public void ageCountsEachMonthFromTheBirthDayAsPeriodDoes() {
        // Each row holds the birth day, month and year, then today's year, month and day. The
        // cases include a birth on a 31st counted across shorter months and a birth on the 29th of
        // the second month reaching a non-leap year. In every case ageOn must agree with
        // java.time's Period.
        int[][] cases = {{31, 1, 2000, 2025, 3, 1}, {31, 5, 1990, 2026, 12, 16}, {29, 2, 2000, 2025, 2, 28},
                {20, 5, 2000, 2024, 3, 15}};
        for (int[] c : cases) {
            Calendar today = Calendar.getInstance();
            // Calendar months start at zero, so the case's month is lowered by one here, while
            // LocalDate takes it as written.
            today.set(c[3], c[4] - 1, c[5]);
            Period period = Period.between(LocalDate.of(c[2], c[1], c[0]), LocalDate.of(c[3], c[4], c[5]));
            // ageOn returns years, months and days in that order.
            assertArrayEquals(new int[]{period.getYears(), period.getMonths(), period.getDays()},
                    AgeCalculatorActivity.ageOn(today, c[0], c[1], c[2]));
        }
    }

    @Test
    public void bmiIsKgOverSquaredMetresToOneDecimalAndToastsOnEmptyField() {
        BmiActivity activity = UserPath.open(BmiActivity.class, R.id.start, R.id.Other_cal, R.id.bmi_cal);
        type(activity, R.id.enter_weight, "70");
        // With weight alone the screen only toasts.
        activity.findViewById(R.id.calculate).performClick();
        assertEquals("Enter Weight and Height", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.enter_height, "175");
        activity.findViewById(R.id.calculate).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_lay).getVisibility());
        // 175 is read as centimetres: 70 / 1.75² = 22.857…, which shows to one decimal as 22.9.
        assertEquals("22.9", text(activity, R.id.bmi_value));
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue. So each call sees only what
     * this click started, and gets null when the click started nothing.
     */
    private static Intent clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeButtonsOpenTheirScreensAndBackClosesTheMenu() {
        MainActivity activity = UserPath.open(MainActivity.class, R.id.start);
        // The home screen's banner area stays hidden here because this test does not turn on the
        // setting the banner test sets.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        int[] ids = {R.id.video_voice_btn, R.id.scientific_cal, R.id.Floating_cal, R.id.Other_cal};
        Class<?>[] screens = {CalculatorActivity.class, ScientificCalActivity.class,
                FloatingOpenShortCutActivity.class, OtherActivity.class};
        // ids and screens pair up by index.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), clickAndGetStarted(activity, ids[i]).getComponent().getClassName());
        }
        // Back resets selectedCalc to 0 and finishes the activity.
        activity.onBackPressed();
        assertEquals(0, activity.selectedCalc);
        assertTrue(activity.isFinishing());
    }

    /** With banners on, each screen that shows one keeps one however often the user comes back. */
    @Test
    public void bannerScreensKeepOneBannerAcrossResumes() {
        // This turns banners on for every screen built below.
        Settings.getInstance().putBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        // One intent serves every screen: calcName is for the history screen and unit is for the
        // converter.
        Intent intent = new Intent().putExtra("calcName", "history").putExtra("unit", "length");
        Class<?>[] screens = {MainActivity.class, OtherActivity.class, HelpActivity.class, HistoryFullActivity.class,
                UnitConvertorActivity.class, SIPCalculatorActivity.class};
        for (Class<?> screen : screens) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup();
            // This takes the screen through the background and back. Counting children means a
            // banner added again on resume would show as two, and the screen's name is the failure
            // message.
            controller.pause().stop().restart().start().resume();
            ViewGroup adLayout = controller.get().findViewById(R.id.ad_layout);
            assertEquals(screen.getSimpleName(), 1, adLayout.getChildCount());
        }
    }

    @Test
    public void otherToolCardsOpenTheirScreensAndConvertersPassTheUnit() {
        OtherActivity activity = UserPath.open(OtherActivity.class, R.id.start, R.id.Other_cal);
        // ids and screens pair up by index.
        int[] ids = {R.id.emi_cal, R.id.sip_cal, R.id.intrest_cal, R.id.gst_cal, R.id.vat_cal, R.id.age_cal,
                R.id.split_bill_cal, R.id.bmi_cal};
        Class<?>[] screens = {EmiCalculatorActivity.class, SIPCalculatorActivity.class, SICActivity.class,
                GSTActivity.class, VATActivity.class, AgeCalculatorActivity.class, SplitBillActivity.class,
                BmiActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), clickAndGetStarted(activity, ids[i]).getComponent().getClassName());
        }
        int[] unitIds = {R.id.length, R.id.area, R.id.weight, R.id.temp, R.id.volume, R.id.energy, R.id.power,
                R.id.velocity, R.id.pressure, R.id.force, R.id.time};
        String[] units = {"length", "area", "weight", "temp", "volume", "energy", "power", "velocity", "pressure",
                "force", "time"};
        // All eleven converter cards open the same screen and differ only in the unit extra.
        for (int i = 0; i < unitIds.length; i++) {
            Intent intent = clickAndGetStarted(activity, unitIds[i]);
            assertEquals(UnitConvertorActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(units[i], intent.getStringExtra("unit"));
        }
        // The savings card starts no screen, so there is no intent.
        assertNull(clickAndGetStarted(activity, R.id.saving_cal));
    }
}
