// Stand-in for the internals of Google Mobile Ads (play-services-ads), which is not served here:
// no ad is ever delivered.
package com.google.android.gms.ads.internal;

/**
 * Creates mediation adapters for a loader; the stand-in has none.
 */
public class AdapterCreator {
}
