// Stand-in for Google Mobile Ads' AdMob mediation adapter (play-services-ads), which is not served
// here: callers use only its class as the key of their network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
