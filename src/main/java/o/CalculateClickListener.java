/*
 * Handles the GST Calculate tap and holds taxSplit, which the VAT screen shares. The tap checks
 * the raw texts, then passes the watched amountValue and rateValue, with the add radio's state, to
 * taxSplit and shows its three strings.
 */
package o;

import android.view.View;
import android.widget.Toast;

import com.talverel.voicecalculator.GSTActivity;
import com.talverel.voicecalculator.R;

import java.text.DecimalFormat;

/**
 * The GST screen's Calculate button, working on the amountValue and rateValue its watchers keep.
 * Both fields are required, or a toast asks for them. In add mode GST is
 * amount * rate / percentBase and the total is amount + GST; in remove mode the amount is the
 * total, the net amount is amount * percentBase / (percentBase + rate) and GST is the difference.
 * Results show with at most two decimals.
 */
public class CalculateClickListener implements View.OnClickListener {
    public GSTActivity activity;

    public CalculateClickListener(GSTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String amount = activity.initialAmountInput.getText().toString();
        String rate = activity.rateInput.getText().toString();
        if (amount.isEmpty() || rate.isEmpty()) {
            Toast.makeText(activity, R.string.money_enter_amount_and_rate, Toast.LENGTH_SHORT).show();
            return;
        }
        // The numbers come from the watchers' fields; the text read above only decides whether to
        // calculate.
        String[] shown = taxSplit(activity.amountValue, activity.rateValue, activity.percentBase,
                activity.addRadio.isChecked());
        activity.mainAmuView.setText(shown[0]);
        activity.gstAmuView.setText(shown[1]);
        activity.totalAmuView.setText(shown[2]);
        activity.resultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Net amount, tax and total for an amount at a rate on the given base, with at most two
     * decimals. Adding, the amount is the net amount; removing, it is the total. The VAT screen's
     * Calculate button uses it too.
     */
    public static String[] taxSplit(double amount, double rate, double base, boolean add) {
        double netAmount, taxAmount, totalAmount;
        if (add) {
            netAmount = amount;
            // Add branch: an amount of 100 at rate 18 on base 100 gives a tax of 18 and a total of
            // 118.
            taxAmount = netAmount * rate / base;
            totalAmount = netAmount + taxAmount;
        } else {
            totalAmount = amount;
            // The remove branch undoes the add formula: a total of 118 at 18 gives 118 * 100 / 118
            // = 100 net and 18 tax.
            netAmount = totalAmount * base / (base + rate);
            taxAmount = totalAmount - netAmount;
        }
        // "#.##" keeps at most two decimals and drops trailing zeros, so 1/3 shows "0.33" and
        // 118.0 shows "118".
        DecimalFormat format = new DecimalFormat("#.##");
        return new String[]{format.format(netAmount), format.format(taxAmount), format.format(totalAmount)};
    }
}
