// Stand-in for the exit-ad library (rb.exit.nativelibrary), which is not served here: it shows no
// exit ad and simply closes the screen it was initialised with.
package rb.exit.nativelibrary;

import android.app.Activity;

/**
 * The exit screen: StartActivity initialises it in onCreate and calls show() on back instead of
 * its own exit dialog.
 */
public class MyExitView {
    private static Activity activity;

    public static void init(Activity activity) {
        MyExitView.activity = activity;
    }

    /**
     * Shows no ad: the activity given to init() is finished, which is how the exit screen ends.
     */
    public static void show(boolean removeAds, boolean userInEEA, boolean userMadeConsentChoice,
                            boolean showNonPersonalizeAds, String nativeAdUnitId) {
        if (activity != null) {
            activity.finish();
        }
    }
}
