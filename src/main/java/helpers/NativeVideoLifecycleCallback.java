/*
 * Receives events from the VAT native ad's VideoController; onVideoEnd only hands over to the base
 * class, so a finished video changes no view or field of the screen.
 */
package helpers;

import com.google.android.gms.ads.VideoController;
import com.talverel.voicecalculator.VATActivity;

/**
 * Listens to the video of the VAT screen's native ad. The screen shows nothing for video events:
 * the ad stays in place when its video ends.
 */
public class NativeVideoLifecycleCallback extends VideoController.VideoLifecycleCallbacks {
    public VATActivity activity;

    public NativeVideoLifecycleCallback(VATActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
