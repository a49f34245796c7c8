/*
 * Shared string constants for ads, billing and the dialog font. As static final Strings they are
 * compile-time constants, copied into each class that reads them, so a change needs those classes
 * rebuilt as well.
 */
package com.talverel.voicecalculator;

/**
 * Ad unit ids, the remove-ads product id and the font that the dialogs use.
 */
public class eu_consent_Helper {
    // Google's published sample ad units.
    public static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String NATIVE_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";

    // The in-app product that removes ads; the purchase listener matches the same value.
    public static final String PRODUCT_ID = "REMOVE_ADS";

    // Shipped in src/main/assets.
    public static final String FONT_PATH = "fonts/DejaVuSans.ttf";
}
