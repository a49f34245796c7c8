/*
 * Passes the close to the static MainActivity.onInterstitialClosed with the menu screen it was
 * built for; that method, not this listener, decides what follows.
 */
package o;

import com.google.android.gms.ads.AdListener;
import com.talverel.voicecalculator.MainActivity;

/**
 * The menu screen's interstitial listener. The ad was shown in place of opening the screen the
 * user picked, so closing the ad opens it (or closes the menu, after back).
 */
public class MainAdListener extends AdListener {
    public MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        MainActivity.onInterstitialClosed(activity);
    }
}
