/*
 * Switches the VAT screen to remove mode by unchecking addVatRadio, the flag Calculate passes to
 * taxSplit as add, and hides the result of the old mode.
 */
package helpers;

import android.view.View;

import com.talverel.voicecalculator.VATActivity;

/**
 * Puts the VAT screen in remove mode: the amount entered already includes VAT, which is taken
 * out. A result shown for the other mode is hidden.
 */
public class RemoveVatClickListener implements View.OnClickListener {
    public VATActivity activity;

    public RemoveVatClickListener(VATActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.addVatRadio.setChecked(false);
        activity.removeVatRadio.setChecked(true);
        // The figures on show came from the other branch of taxSplit, so they stay hidden until
        // Calculate is tapped again.
        activity.resultLayout.setVisibility(View.GONE);
    }
}
