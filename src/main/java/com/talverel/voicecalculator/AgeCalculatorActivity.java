/*
 * When the calculate row is tapped, parses the three fields, passes them with the current Calendar
 * to the static ageOn, and shows years, months and days in the result row, which stays hidden
 * until then. Because ageOn takes the reference day as a parameter, it works for any day, not only
 * the current one.
 */
package com.talverel.voicecalculator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

/**
 * Screen that gives the age in years, months and days, as of today, for a date of birth entered
 * as day, month and year.
 */
public class AgeCalculatorActivity extends AppCompatActivity {
    public EditText dayInput, monthInput, yearInput;
    public LinearLayout calculateLayout, resultLayout;
    public TextView ageValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age);

        dayInput = findViewById(R.id.birth_day);
        monthInput = findViewById(R.id.birth_month);
        yearInput = findViewById(R.id.birth_year);
        calculateLayout = findViewById(R.id.calculate);
        resultLayout = findViewById(R.id.result_lay);
        ageValue = findViewById(R.id.age_value);

        calculateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three parts of the date of birth are required.
                if (!dayInput.getText().toString().equals("") && !monthInput.getText().toString().equals("")
                        && !yearInput.getText().toString().equals("")) {
                    int day = Integer.parseInt(dayInput.getText().toString());
                    int month = Integer.parseInt(monthInput.getText().toString());
                    int year = Integer.parseInt(yearInput.getText().toString());
                    int[] age = ageOn(Calendar.getInstance(), day, month, year);
                    ageValue.setText(age[0] + " Years " + age[1] + " Months " + age[2] + " Days");
                    resultLayout.setVisibility(View.VISIBLE);

                    View focus = getWindow().getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                } else {
                    Toast.makeText(AgeCalculatorActivity.this, "Enter Date of Birth", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Years, months and days from the birth date (month 1 to 12) to the given day: full years,
     * then full months, then the days left. Each month is counted from the birth day, or from the
     * month's last day where the month is shorter.
     */
    public static int[] ageOn(Calendar today, int day, int month, int year) {
        // Counts whole months between the two months, ignoring days; Calendar.MONTH is zero-based,
        // hence the +1 before subtracting the one-based birth month.
        int months = (today.get(Calendar.YEAR) - year) * 12 + today.get(Calendar.MONTH) + 1 - month;
        // When today is before the birth day of the month, the last month is not yet complete.
        if (today.get(Calendar.DAY_OF_MONTH) < day) {
            months--;
        }
        // the month in which the last, part month starts
        Calendar start = (Calendar) today.clone();
        // The clone keeps today's time zone, and starting on day 1 means adding months never
        // clamps the day.
        start.set(year, month - 1, 1);
        start.add(Calendar.MONTH, months);
        int length = start.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The min caps the birth day at the month's length: born on day 31 of month 1, on 1 March
        // ten years later February has 28 days, so days = 1 - 28 + 28 = 1, giving 10 years 1 month
        // 1 day.
        int days = today.get(Calendar.DAY_OF_MONTH) - Math.min(day, length);
        // Born on day 20 of month 5, on day 10 of month 8 some years later: months ends at
        // years*12+2, start is July with 31 days, and days = 10 - 20 + 31 = 21.
        if (days < 0) {
            days += length;
        }
        return new int[]{months / 12, months % 12, days};
    }
}
