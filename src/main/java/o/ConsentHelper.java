/*
 * Gathers the consent and exit dialogs, which share one layout built by createDialog, and the
 * connectivity test used to decide on ads. ConsentClickListener writes the consent choice to
 * Settings under two keys, and the exit dialog finishes the activity. Both dialogs are built by
 * createDialog before their buttons are wired, since the button views exist only after its
 * setContentView.
 */
package o;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talverel.voicecalculator.R;

/**
 * Ads consent: the network check that gates ads, the dialog where the user picks personalised or
 * non-personalised ads, and the dialog that confirms leaving the app.
 */
public class ConsentHelper {

    /**
     * True when the device has a connected network, the only case in which an ad can load.
     */
    public static boolean canShowAds(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network, so the method returns
        // false rather than throwing.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Asks for personalised or non-personalised ads and stores the answer in ADS_CONSENT_SET and
     * SHOW_NON_PERSONALIZE_ADS.
     */
    public static void requestConsent(Context context, Activity activity) {
        final Dialog dialog = createDialog(activity, "Ads consent",
                "We show ads to keep this app free. Choose personalised ads, or ads that are not based on your use.",
                "Personalised", "Not personalised");
        // Not cancelable, so back or a touch outside can't close it; it closes only through a
        // button, and each button stores a choice.
        dialog.setCancelable(false);
        // The yes button ("Personalised") stores nonPersonalised as false, the no button as true.
        dialog.findViewById(R.id.dialog_conform_btn_yes).setOnClickListener(new ConsentClickListener(dialog, false));
        dialog.findViewById(R.id.dialog_conform_btn_no).setOnClickListener(new ConsentClickListener(dialog, true));
        dialog.show();
    }

    /**
     * Confirms leaving the app: yes finishes the activity, no only closes the dialog.
     */
    public static void showExitDialog(Context context, final Activity activity) {
        final Dialog dialog = createDialog(activity, "Exit", "Do you want to exit the app?", "Yes", "No");
        dialog.findViewById(R.id.dialog_conform_btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before finish, so the dialog is not left attached to the window of a
                // finishing activity.
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.findViewById(R.id.dialog_conform_btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static Dialog createDialog(Activity activity, String header, String message, String yes, String no) {
        Dialog dialog = new Dialog(activity, R.style.TransparentBackground);
        // Must come before setContentView, because Android refuses window features requested after
        // the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout supplies the header, the message and the two buttons looked up next, so it
        // must be set before those findViewById calls.
        dialog.setContentView(R.layout.eu_consent_dialog_rate);
        ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).setText(header);
        ((TextView) dialog.findViewById(R.id.dialog_conform_txt_message)).setText(message);
        ((Button) dialog.findViewById(R.id.dialog_conform_btn_yes)).setText(yes);
        ((Button) dialog.findViewById(R.id.dialog_conform_btn_no)).setText(no);
        return dialog;
    }

    /**
     * Stores the user's choice and closes the consent dialog.
     */
    static class ConsentClickListener implements View.OnClickListener {
        private final Dialog dialog;
        private final boolean nonPersonalised;

        ConsentClickListener(Dialog dialog, boolean nonPersonalised) {
            this.dialog = dialog;
            this.nonPersonalised = nonPersonalised;
        }

        @Override
        public void onClick(View view) {
            // The choice is written before ADS_CONSENT_SET, so the flag is never set ahead of the
            // choice it marks.
            Settings.getInstance().putBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalised);
            Settings.getInstance().putBoolean("ADS_CONSENT_SET", true);
            dialog.dismiss();
        }
    }
}
