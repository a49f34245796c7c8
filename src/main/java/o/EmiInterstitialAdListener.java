/*
 * Ends the EMI screen once its interstitial is dismissed: onAdClosed passes the stored activity to
 * EmiCalculatorActivity.finishActivity, and every other ad event keeps AdListener's default
 * behaviour.
 */
package o;

import com.google.android.gms.ads.AdListener;
import com.talverel.voicecalculator.EmiCalculatorActivity;

/**
 * The EMI screen's interstitial listener. The ad was shown in place of the screen's own next step,
 * so closing the ad closes the screen, as back would have.
 */
public class EmiInterstitialAdListener extends AdListener {
    public EmiCalculatorActivity activity;

    public EmiInterstitialAdListener(EmiCalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        EmiCalculatorActivity.finishActivity(activity);
    }
}
