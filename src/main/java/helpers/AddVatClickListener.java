/*
 * Checks the add radio and clears the remove radio by hand, so the two always show opposite
 * states, then hides the result row until the next calculation.
 */
package helpers;

import android.view.View;

import com.talverel.voicecalculator.VATActivity;

/**
 * Puts the VAT screen in add mode: the amount entered is the net amount and VAT goes on top. A
 * result shown for the other mode is hidden.
 */
public class AddVatClickListener implements View.OnClickListener {
    public VATActivity activity;

    public AddVatClickListener(VATActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.addVatRadio.setChecked(true);
        activity.removeVatRadio.setChecked(false);
        activity.resultLayout.setVisibility(View.GONE);
    }
}
