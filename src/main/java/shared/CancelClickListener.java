/*
 * Only dismisses the dialog passed to its constructor; nothing reaches billingClient, so no
 * purchase starts.
 */
package shared;

import android.app.Dialog;
import android.view.View;

import com.talverel.voicecalculator.StartActivity;

/**
 * The purchase dialog's cancel button: closes the dialog.
 */
public class CancelClickListener implements View.OnClickListener {
    public StartActivity activity;
    public Dialog dialog;

    public CancelClickListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
