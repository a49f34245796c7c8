/*
 * When the calculate row is tapped, parses weight and height as doubles, converts the height to
 * metres, stores the index in the bmi field, and shows it with one decimal in the result row,
 * which stays hidden until then. An empty field shows a toast instead, and a result also closes
 * the keyboard when a view has focus.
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

import java.text.DecimalFormat;

/**
 * Screen that gives the body mass index, weight in kg divided by the square of the height in
 * metres, from a weight in kg and a height in cm.
 */
public class BmiActivity extends AppCompatActivity {
    public EditText weightInput, heightInput;
    public LinearLayout calculateLayout, resultLayout;
    public TextView bmiValue;
    public double bmi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);

        weightInput = findViewById(R.id.enter_weight);
        heightInput = findViewById(R.id.enter_height);
        calculateLayout = findViewById(R.id.calculate);
        resultLayout = findViewById(R.id.result_lay);
        bmiValue = findViewById(R.id.bmi_value);

        calculateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Weight and height are both required.
                if (!weightInput.getText().toString().equals("") && !heightInput.getText().toString().equals("")) {
                    double weightKg = Double.parseDouble(weightInput.getText().toString());
                    // Dividing by 100 turns centimetres into metres; a height of 0 with a positive
                    // weight gives an infinite index, which DecimalFormat prints as the infinity
                    // sign.
                    double heightM = Double.parseDouble(heightInput.getText().toString()) / 100;
                    // For example, 70 kg and 175 cm give 70 / 1.75^2 = 22.857..., shown as "22.9".
                    bmi = weightKg / (heightM * heightM);
                    // The 0.0 pattern always prints one decimal and rounds half-even, so 22 shows
                    // as 22.0.
                    bmiValue.setText(new DecimalFormat("0.0").format(bmi));
                    resultLayout.setVisibility(View.VISIBLE);

                    View focus = getWindow().getCurrentFocus();
                    // getCurrentFocus is null when no view has focus, and hiding needs that view's
                    // window token.
                    if (focus != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                } else {
                    Toast.makeText(BmiActivity.this, "Enter Weight and Height", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
