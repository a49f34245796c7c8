/*
 * Passes the close of the SIP screen's interstitial to the static
 * SIPCalculatorActivity.finishActivity, together with the screen this listener was built for.
 */
package o;

import com.google.android.gms.ads.AdListener;
import com.talverel.voicecalculator.SIPCalculatorActivity;

/**
 * The SIP screen's interstitial listener. The ad was shown in place of the screen's own next step,
 * so closing the ad closes the screen, as back would have.
 */
public class InterstitialAdCallback extends AdListener {
    public SIPCalculatorActivity activity;

    public InterstitialAdCallback(SIPCalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        SIPCalculatorActivity.finishActivity(activity);
    }
}
