/*
 * After CalculatorActivity's setup, resizes the window to full width and three quarters of the
 * screen height.
 */
package com.talverel.voicecalculator.floating_calculator.floating;

import android.os.Bundle;
import android.view.ViewGroup;

import com.talverel.voicecalculator.CalculatorActivity;

/**
 * The floating calculator: CalculatorActivity in a floating window (the manifest gives it
 * FloatingTheme, a dialog theme), as wide as the screen and
 * three quarters of its height.
 */
public class FloatingOpenShortCutActivity extends CalculatorActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Multiplying first keeps integer division from truncating 3/4 to 0: a 2000-pixel screen
        // gives 2000 * 3 / 4 = 1500.
        int height = getResources().getDisplayMetrics().heightPixels * 3 / 4;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }
}
