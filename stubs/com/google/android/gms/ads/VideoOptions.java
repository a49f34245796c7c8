// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is ever
// delivered.
package com.google.android.gms.ads;

/**
 * How a native ad's video plays.
 */
public final class VideoOptions {
    public final boolean startMuted;

    private VideoOptions(Builder builder) {
        startMuted = builder.startMuted;
    }

    public static final class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
