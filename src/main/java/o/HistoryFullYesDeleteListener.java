/*
 * Reads the screen's static calcName and dbHelper to decide which rows go, then dismisses the
 * dialog and rebuilds the list.
 */
package o;

import android.view.View;

import com.talverel.voicecalculator.HistoryFullActivity;

/**
 * The delete dialog's "yes" on HistoryFullActivity: deletes the entries the screen lists (all of
 * them for "history", else the calculator's own) and reloads the list.
 */
public class HistoryFullYesDeleteListener implements View.OnClickListener {
    public final HistoryFullActivity activity;

    public HistoryFullYesDeleteListener(HistoryFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // calcName is static and shared by HistoryFullActivity, and it must not be null here,
        // because equals is called on it.
        if (HistoryFullActivity.calcName.equals("history"))
            HistoryFullActivity.dbHelper.deleteAllHistory();
        else
            HistoryFullActivity.dbHelper.deleteHistoryByCalcName(HistoryFullActivity.calcName);

        activity.deleteDialog.dismiss();
        // The reload comes after the delete, so it reads the table in the state the delete left
        // it.
        HistoryFullActivity.loadHistory();
    }
}
