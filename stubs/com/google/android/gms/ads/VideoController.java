// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is ever
// delivered.
package com.google.android.gms.ads;

/**
 * Controls a native ad's video and tells its callbacks about it; with no ad, no video plays.
 */
public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    /**
     * Stored but never called here, unlike the real controller.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Told about the video's life; every callback does nothing unless overridden.
     */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
