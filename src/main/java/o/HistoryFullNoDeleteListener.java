/*
 * Reads deleteDialog from the screen when the button is tapped, so that field must already hold
 * the shown dialog; nothing else is changed.
 */
package o;

import android.view.View;

import com.talverel.voicecalculator.HistoryFullActivity;

/**
 * The delete dialog's "no" on HistoryFullActivity: closes the dialog and keeps every entry.
 */
public class HistoryFullNoDeleteListener implements View.OnClickListener {
    public final HistoryFullActivity activity;

    public HistoryFullNoDeleteListener(HistoryFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteDialog.dismiss();
    }
}
