/*
 * Dismisses the dialog first, then asks the screen's billingClient to launch the flow for
 * eu_consent_Helper.PRODUCT_ID, with the screen as the launching activity.
 */
package shared;

import android.app.Dialog;
import android.view.View;

import com.talverel.voicecalculator.StartActivity;
import com.talverel.voicecalculator.eu_consent_Helper;

/**
 * The purchase dialog's buy button: closes the dialog and starts the store's purchase flow for the
 * remove-ads product. The result arrives in StartActivity.onPurchasesUpdated.
 */
public class BuyClickListener implements View.OnClickListener {
    public StartActivity activity;
    public Dialog dialog;

    public BuyClickListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The product comes from eu_consent_Helper.PRODUCT_ID, so changing the sold item means
        // changing that constant, not this listener.
        activity.billingClient.launchBillingFlow(activity, new BillingFlowParams(eu_consent_Helper.PRODUCT_ID));
    }
}
