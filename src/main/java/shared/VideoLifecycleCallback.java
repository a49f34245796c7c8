/*
 * Its only override, onVideoEnd, defers to the callbacks class's own onVideoEnd, so registering it
 * changes nothing on the split bill screen.
 */
package shared;

import com.google.android.gms.ads.VideoController;
import com.talverel.voicecalculator.SplitBillActivity;

/**
 * Listens to the video of the split bill screen's native ad. The screen shows nothing for video
 * events: the ad stays in place when its video ends.
 */
public class VideoLifecycleCallback extends VideoController.VideoLifecycleCallbacks {
    public SplitBillActivity activity;

    public VideoLifecycleCallback(SplitBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
