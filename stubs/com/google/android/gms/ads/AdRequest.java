// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is ever
// delivered.
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * One ad request, with the network extras (such as AdMob's "npa") it carries.
 */
public class AdRequest {
    /** The error code a load reports: no ad was available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * A public field in this stub; the real AdRequest gives extras through getNetworkExtrasBundle.
     */
    public final Bundle networkExtras;

    private AdRequest(Builder builder) {
        networkExtras = builder.networkExtras;
    }

    public static final class Builder {
        private final Bundle networkExtras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.putBundle(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
