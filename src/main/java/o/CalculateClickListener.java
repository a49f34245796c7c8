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
            Toast.makeText(activity, R.string.money2_enter_amount_and_rate, Toast.LENGTH_SHORT).show();
            return;
        }
        double netAmount, gstAmount, totalAmount;
        if (activity.addRadio.isChecked()) {
            netAmount = activity.amountValue;
            gstAmount = netAmount * activity.rateValue / activity.percentBase;
            totalAmount = netAmount + gstAmount;
        } else {
            totalAmount = activity.amountValue;
            netAmount = totalAmount * activity.percentBase / (activity.percentBase + activity.rateValue);
            gstAmount = totalAmount - netAmount;
        }
        DecimalFormat format = new DecimalFormat("#.##");
        activity.mainAmuView.setText(format.format(netAmount));
        activity.amuView.setText(format.format(gstAmount));
        activity.totalAmuView.setText(format.format(totalAmount));
        activity.resultLayout.setVisibility(View.VISIBLE);
    }
}
