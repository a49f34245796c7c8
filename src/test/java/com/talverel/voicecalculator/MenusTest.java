package com.talverel.voicecalculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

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
        AgeCalculatorActivity activity = Robolectric.buildActivity(AgeCalculatorActivity.class).setup().get();
        activity.findViewById(R.id.calculate).performClick();
        assertEquals("Enter Date of Birth", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.result_lay).getVisibility());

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
    public void ageBorrowsDaysFromThePreviousMonthAndMonthsFromTheYear() {
        Calendar today = Calendar.getInstance();
        today.set(2024, Calendar.MARCH, 15);
        // February 2024 has 29 days: 15 - 20 + 29 = 24 days.
        assertArrayEquals(new int[]{24, 1, 24}, AgeCalculatorActivity.ageOn(today, 20, 1, 2000));
        assertArrayEquals(new int[]{23, 9, 24}, AgeCalculatorActivity.ageOn(today, 20, 5, 2000));
    }

    @Test
    public void bmiIsKgOverSquaredMetresToOneDecimalAndToastsOnEmptyField() {
        BmiActivity activity = Robolectric.buildActivity(BmiActivity.class).setup().get();
        type(activity, R.id.enter_weight, "70");
        activity.findViewById(R.id.calculate).performClick();
        assertEquals("Enter Weight and Height", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.enter_height, "175");
        activity.findViewById(R.id.calculate).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_lay).getVisibility());
        assertEquals("22.9", text(activity, R.id.bmi_value));
    }
}
