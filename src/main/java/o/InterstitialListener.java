/*
 * Passes the close of the unit converter's interstitial to the static
 * UnitConvertorActivity.finishActivity, together with the screen this listener was built for.
 */
package o;

import com.google.android.gms.ads.AdListener;
import com.talverel.voicecalculator.UnitConvertorActivity;

/**
 * The unit converter screen's interstitial listener. The ad was shown in place of the screen's own
 * next step, so closing the ad closes the screen, as back would have.
 */
public class InterstitialListener extends AdListener {
    public UnitConvertorActivity activity;

    public InterstitialListener(UnitConvertorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        UnitConvertorActivity.finishActivity(activity);
    }
}
