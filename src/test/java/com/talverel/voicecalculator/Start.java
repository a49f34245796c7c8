/*
 * Starts the home screen under Robolectric and prints its visible view tree, depth first, so the
 * output follows the layout order. Text views print their text in brackets. A clickable view that
 * has a content description prints as a button.
 */
package com.talverel.voicecalculator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the launcher activity, with the manifest's Application, in
 * Robolectric and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println("Home screen of " + activity.getString(R.string.app_name) + ":");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view stops the walk for its whole subtree, because the children of a GONE or
        // INVISIBLE parent are not shown either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A text view with empty text falls through to the content-description check, so an
        // icon-only TextView can still print as a button.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view.getContentDescription() != null && view.isClickable()) {
            System.out.println("  (" + view.getContentDescription() + " button)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
