/*
 * Its only override, onVideoEnd, defers to the callbacks class's own onVideoEnd, so registering it
 * changes nothing when the video finishes.
 */
package o;

import com.google.android.gms.ads.VideoController;
import com.talverel.voicecalculator.EmiCalculatorActivity;

/**
 * Listens to the video of the EMI screen's native ad. The screen shows nothing for video events:
 * the ad stays in place when its video ends.
 */
public class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
    public EmiCalculatorActivity activity;

    public VideoLifecycleListener(EmiCalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
