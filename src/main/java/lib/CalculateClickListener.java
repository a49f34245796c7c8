/*
 * Computes simple interest from the principalAmount, annualRate and duration the watchers keep.
 * The three raw fields only decide whether to calculate, and resultShown, set at the end, lets
 * ResultReset hide the figures once an input changes.
 */
package lib;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talverel.voicecalculator.SICActivity;

import java.text.DecimalFormat;

/**
 * Calculate button of the interest screen: simple interest = principal * rate * years / 100,
 * with a duration in months counted as months / 12 years. Each empty field is reported by a
 * toast instead. The result shows principal, interest and total, with up to two decimals.
 */
public class CalculateClickListener implements View.OnClickListener {

    public SICActivity activity;

    public CalculateClickListener(SICActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String error = "";
        // Fields are checked in form order and trimmed, so a field holding only spaces counts as
        // empty and only the first missing field is named.
        if (activity.principalInput.getText().toString().trim().isEmpty()) {
            error = "Please enter principal amount";
        } else if (activity.rateInput.getText().toString().trim().isEmpty()) {
            error = "Please enter rate";
        } else if (activity.yearMonthInput.getText().toString().trim().isEmpty()) {
            error = "Please enter duration";
        }
        if (!error.equals("")) {
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            return;
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);

        // When neither toggle is selected, duration counts as years. With months selected, 18
        // gives 1.5 years, and a principal of 1000 at rate 5 earns 1000 * 5 * 1.5 / 100 = 75,
        // shown as "1000", "75" and "1075".
        double years = activity.monthsView.isSelected() ? activity.duration / 12 : activity.duration;
        double interest = activity.principalAmount * activity.annualRate * years / 100;
        DecimalFormat format = new DecimalFormat("#.##");
        activity.principalView.setText(format.format(activity.principalAmount));
        activity.interestView.setText(format.format(interest));
        activity.totalPaymentView.setText(format.format(activity.principalAmount + interest));
        activity.resultLayout.setVisibility(View.VISIBLE);
        // ResultReset reads this flag and hides the layout only while it is true.
        activity.resultShown = true;
    }
}
