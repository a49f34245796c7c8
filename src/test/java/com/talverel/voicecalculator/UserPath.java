/*
 * Walks from a new home screen through a series of taps, building each next activity from the
 * intent the previous tap started. After each click the main looper is drained, so work the click
 * posted runs before the started intent is read.
 */
package com.talverel.voicecalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

/**
 * Reaches a screen as a user does: the app starts on the home screen, then each tap opens the
 * next screen, which is started from the intent that the tap sent.
 */
final class UserPath {

    private UserPath() {
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> screen, int... taps) {
        Activity current = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (int tap : taps) {
            current.findViewById(tap).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // If the tap started nothing this is null, and activityClass then fails with a
            // NullPointerException.
            Intent intent = shadowOf(current).getNextStartedActivity();
            current = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        }
        // The class of the final screen is checked, so a wrong tap fails here rather than as a
        // ClassCastException at the caller.
        assertEquals(screen, current.getClass());
        return (T) current;
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
