/*
 * Ends the VAT screen once its interstitial is dismissed: onAdClosed passes the stored activity to
 * VATActivity.closeActivity, and every other ad event keeps AdListener's default behaviour.
 */
package helpers;

import com.google.android.gms.ads.AdListener;
import com.talverel.voicecalculator.VATActivity;

/**
 * The VAT screen's interstitial listener. The ad was shown in place of the screen's own next step,
 * so closing the ad closes the screen, as back would have.
 */
public class InterstitialAdListener extends AdListener {
    public VATActivity activity;

    public InterstitialAdListener(VATActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        VATActivity.closeActivity(activity);
    }
}
