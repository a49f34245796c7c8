/*
 * Receives events from the interest screen's native ad video; onVideoEnd only hands over to the
 * base class, so the end of a video changes no view or field of the screen.
 */
package lib;

import com.google.android.gms.ads.VideoController;
import com.talverel.voicecalculator.SICActivity;

/**
 * Listens to the video of the interest screen's native ad. The screen shows nothing for video
 * events: the ad stays in place when its video ends.
 */
public class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
    public SICActivity activity;

    public VideoLifecycleListener(SICActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
