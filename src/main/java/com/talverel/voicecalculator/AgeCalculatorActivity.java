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
     * Years, months and days from the birth date (month 1 to 12) to the given day. Missing days
     * borrow the length of the month before that day's month, and missing months borrow a year.
     */
    public static int[] ageOn(Calendar today, int day, int month, int year) {
        int years = today.get(Calendar.YEAR) - year;
        int months = today.get(Calendar.MONTH) + 1 - month;
        int days = today.get(Calendar.DAY_OF_MONTH) - day;
        if (days < 0) {
            Calendar previousMonth = (Calendar) today.clone();
            previousMonth.set(Calendar.DAY_OF_MONTH, 1);
            previousMonth.add(Calendar.MONTH, -1);
            days += previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
            months--;
        }
        if (months < 0) {
            months += 12;
            years--;
        }
        return new int[]{years, months, days};
    }
}
