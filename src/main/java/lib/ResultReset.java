/*
 * The three interest watchers call hideResult on every edit and the two unit toggles call it on
 * every tap; it keeps resultShown in step with the result layout's visibility and does nothing
 * while no result is shown.
 */
package lib;

import com.talverel.voicecalculator.SICActivity;

import android.view.View;

/**
 * Shared step of the interest screen's watchers and toggles: once an input or the duration unit
 * changes, a result on show no longer matches, so it is hidden and resultShown is cleared.
 */
public class ResultReset {

    public static void hideResult(SICActivity activity) {
        if (activity.resultShown) {
            activity.resultShown = false;
            activity.resultLayout.setVisibility(View.GONE);
        }
    }
}
