/*
 * Receives events from the GST screen's native ad video; onVideoEnd only hands over to the base
 * class, so the end of a video changes no view or field of the screen.
 */
package o;

import com.google.android.gms.ads.VideoController;
import com.talverel.voicecalculator.GSTActivity;

/**
 * Listens to the video of the GST screen's native ad. The screen shows nothing for video events:
 * the ad stays in place when its video ends.
 */
public class GstVideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
    public GSTActivity activity;

    public GstVideoLifecycleListener(GSTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
