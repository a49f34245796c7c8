/*
 * Dismisses whatever dialog the screen's deleteDialog field holds at the moment of the tap; it
 * touches neither the database nor the list.
 */
package o;

import android.view.View;

import com.talverel.voicecalculator.HistoryActivity;

/**
 * The delete dialog's "no" on HistoryActivity: closes the dialog and keeps every entry.
 */
public class HistoryNoDeleteListener implements View.OnClickListener {
    public final HistoryActivity activity;

    public HistoryNoDeleteListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteDialog.dismiss();
    }
}
