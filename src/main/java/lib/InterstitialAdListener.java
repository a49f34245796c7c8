/*
 * Ends the interest screen once its interstitial is dismissed: onAdClosed passes the stored
 * activity to SICActivity.closeActivity, and every other ad event keeps AdListener's default
 * behaviour.
 */
package lib;

import com.google.android.gms.ads.AdListener;
import com.talverel.voicecalculator.SICActivity;

/**
 * The interest screen's interstitial listener. The ad was shown in place of the screen's own next
 * step, so closing the ad closes the screen, as back would have.
 */
public class InterstitialAdListener extends AdListener {
    public SICActivity activity;

    public InterstitialAdListener(SICActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        SICActivity.closeActivity(activity);
    }
}
