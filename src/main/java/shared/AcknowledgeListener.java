/*
 * On success, records REMOVE_ADS in Settings and then hides the ad layout through
 * StartActivity.hideAdLayoutFromCallback.
 */
package shared;

import com.talverel.voicecalculator.StartActivity;

import o.Settings;

/**
 * Told when the store has acknowledged the remove-ads purchase: ads are removed from then on.
 */
public class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public StartActivity activity;

    public AcknowledgeListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Response code 0: OK
        if (billingResult.responseCode == 0) {
            // The flag is saved before the layout is hidden; any other response code leaves both
            // the flag and the ads as they were.
            Settings.getInstance().putBoolean("REMOVE_ADS", true);
            StartActivity.hideAdLayoutFromCallback(activity);
        }
    }
}
