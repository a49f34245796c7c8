/*
 * Its only override, onVideoEnd, defers to the callbacks class's own onVideoEnd, so registering it
 * changes nothing on the start screen.
 */
package shared;

import com.google.android.gms.ads.VideoController;
import com.talverel.voicecalculator.StartActivity;

/**
 * Listens to the video of the start screen's native ad. The screen shows nothing for video events:
 * the ad stays in place when its video ends.
 */
public class VideoCallbackListener extends VideoController.VideoLifecycleCallbacks {
    public StartActivity activity;

    public VideoCallbackListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
