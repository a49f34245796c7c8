/*
 * Passes the close of the full history screen's interstitial to
 * HistoryFullActivity.finishActivity, together with the screen this listener was built for.
 */
package o;

import com.google.android.gms.ads.AdListener;
import com.talverel.voicecalculator.HistoryFullActivity;

/**
 * The history screen's interstitial listener. The ad was shown in place of the screen's own next
 * step, so closing the ad closes the screen, as back would have.
 */
public class HistoryFullAdListener extends AdListener {
    public HistoryFullActivity activity;

    public HistoryFullAdListener(HistoryFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        HistoryFullActivity.finishActivity(activity);
    }
}
