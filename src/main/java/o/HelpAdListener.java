/*
 * Passes the close of the help screen's interstitial to the static HelpActivity.finishActivity,
 * together with the screen this listener was built for.
 */
package o;

import com.google.android.gms.ads.AdListener;
import com.talverel.voicecalculator.HelpActivity;

/**
 * The help screen's interstitial listener. The ad was shown in place of the screen's own next
 * step, so closing the ad closes the screen, as back would have.
 */
public class HelpAdListener extends AdListener {
    public HelpActivity activity;

    public HelpAdListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        HelpActivity.finishActivity(activity);
    }
}
