/*
 * Works through HistoryActivity's own fields. It deletes in the database first, then updates the
 * screen's list and controls in place instead of querying the table again.
 */
package o;

import android.view.View;

import com.talverel.voicecalculator.HistoryActivity;

/**
 * The delete dialog's "yes" on HistoryActivity: deletes the entries the screen lists (all of them
 * for "history", else the calculator's own) and shows the empty screen.
 */
public class HistoryYesDeleteListener implements View.OnClickListener {
    public final HistoryActivity activity;

    public HistoryYesDeleteListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.calcName.equals("history"))
            activity.dbHelper.deleteAllHistory();
        else
            activity.dbHelper.deleteHistoryByCalcName(activity.calcName);

        // The in-memory list is emptied and the adapter is told to redraw, so the screen matches
        // the now-empty rows without another query.
        activity.historyItems.clear();
        activity.adapter.notifyDataSetChanged();
        activity.noItemText.setVisibility(View.VISIBLE);
        activity.deleteButton.setVisibility(View.GONE);
        activity.deleteDialog.dismiss();
    }
}
