/*
 * Passes the close of the split bill screen's interstitial to
 * SplitBillActivity.finishFromCallback, together with the screen this listener was built for.
 */
package shared;

import com.google.android.gms.ads.AdListener;
import com.talverel.voicecalculator.SplitBillActivity;

/**
 * The split bill screen's interstitial listener. The ad was shown in place of the screen's own
 * next step, so closing the ad closes the screen, as back would have.
 */
public class InterstitialCallback extends AdListener {
    public SplitBillActivity activity;

    public InterstitialCallback(SplitBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        SplitBillActivity.finishFromCallback(activity);
    }
}
