/*
 * A process-wide static counter; each call to track adds one.
 */
package com.talverel.voicecalculator;

/**
 * The hook every screen calls first on a back press; it counts the back presses of this process.
 */
public class BackPressTracker {
    public static int count;

    public static void track() {
        count++;
    }
}
