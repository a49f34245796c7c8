/*
 * Handles the VAT screen's Calculate tap. The two raw field texts decide whether to compute at
 * all. The numbers the watchers last stored then go through taxSplit, shared with the GST screen,
 * and its three strings fill the result views before the result layout is shown.
 */
package helpers;

import android.view.View;
import android.widget.Toast;

import com.talverel.voicecalculator.R;
import com.talverel.voicecalculator.VATActivity;

/**
 * The VAT screen's Calculate button, working on the amountValue and rateValue its watchers keep.
 * Both fields are required, or a toast asks for them. In add mode VAT is
 * amount * rate / percentBase and the total is amount + VAT; in remove mode the amount is the
 * total, the net amount is amount * percentBase / (percentBase + rate) and VAT is the difference.
 * Results show with at most two decimals.
 */
public class CalculateClickListener implements View.OnClickListener {
    public VATActivity activity;

    public CalculateClickListener(VATActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only whether the raw text is empty is checked here; the values used below come from
        // amountValue and rateValue, not from parsing this text.
        String amount = activity.amountInput.getText().toString();
        String rate = activity.rateInput.getText().toString();
        if (amount.isEmpty() || rate.isEmpty()) {
            Toast.makeText(activity, R.string.money_enter_amount_and_rate, Toast.LENGTH_SHORT).show();
            return;
        }
        // Written fully qualified because this class shares its simple name with the o package's
        // class; the array comes back as net, VAT, total, so adding 100 at 20 gives "100", "20",
        // "120".
        String[] shown = o.CalculateClickListener.taxSplit(activity.amountValue, activity.rateValue,
                activity.percentBase, activity.addVatRadio.isChecked());
        activity.netAmountView.setText(shown[0]);
        activity.vatAmountView.setText(shown[1]);
        activity.totalAmountView.setText(shown[2]);
        activity.resultLayout.setVisibility(View.VISIBLE);
    }
}
