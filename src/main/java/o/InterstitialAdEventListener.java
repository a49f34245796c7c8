/*
 * Passes the close of the GST screen's interstitial to the static GSTActivity.finishActivity,
 * together with the screen this listener was built for.
 */
package o;

import com.google.android.gms.ads.AdListener;
import com.talverel.voicecalculator.GSTActivity;

/**
 * The GST screen's interstitial listener. The ad was shown in place of the screen's own next step,
 * so closing the ad closes the screen, as back would have.
 */
public class InterstitialAdEventListener extends AdListener {
    public GSTActivity activity;

    public InterstitialAdEventListener(GSTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        GSTActivity.finishActivity(activity);
    }
}
