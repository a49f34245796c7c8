/*
 * Robolectric tests for the full history screen, which lists entries from every calculator or,
 * given a calcName extra, from one. Each test saves entries in the history database, opens the
 * screen and reads rows through the list's adapter. It then clicks the delete control inside a row
 * or the delete-all button, whose dialog prompt is checked before a button in it is pressed.
 * Opening from the home screen gives the all-calculators list, while the one-calculator case
 * builds the activity with its own intent.
 */
package com.talverel.voicecalculator;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import o.HistoryDatabase;

@RunWith(RobolectricTestRunner.class)
public class HistoryFullActivityTest {

    /** The screen as the home screen's history button opens it. */
    private HistoryFullActivity open() {
        return UserPath.open(HistoryFullActivity.class, R.id.history);
    }

    private Dialog pressDeleteAll(HistoryFullActivity activity) {
        activity.findViewById(R.id.deleteHistory).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete full history",
                ((TextView) dialog.findViewById(R.id.text_info)).getText().toString());
        return dialog;
    }

    /**
     * Rows are layouts, not plain strings. Calling getView with no view to reuse inflates a fresh
     * row for that position, and its history_text holds the entry.
     */
    private String rowText(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.history_text)).getText().toString();
    }

    /** Every entry, newest first; a row's delete removes it; no keeps all, yes empties the list. */
    @Test
    public void fullHistoryListsDeletesOneRowAndDeletesAllOnYes() {
        HistoryDatabase db = new HistoryDatabase(RuntimeEnvironment.getApplication());
        db.insert("STANDARD", "12+7×3 = 33");
        db.insert("OTHER", "1+1 = 2");
        db.insert("STANDARD", "7÷2 = 3.5");

        HistoryFullActivity activity = open();
        ListView list = activity.findViewById(R.id.listView);
        // All three entries from both calculators are listed. Position 1 holds the OTHER entry,
        // which was inserted second.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("7÷2 = 3.5", rowText(list, 0));
        assertEquals("12+7×3 = 33", rowText(list, 2));

        // The row built here is never attached to the list, yet its delete button still removes
        // entry 1. The two that remain keep their newest-first order.
        list.getAdapter().getView(1, null, list).findViewById(R.id.delete_item).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("7÷2 = 3.5", rowText(list, 0));
        assertEquals("12+7×3 = 33", rowText(list, 1));

        // No closes the dialog and leaves both rows.
        pressDeleteAll(activity).findViewById(R.id.No_btn).performClick();
        assertEquals(2, list.getAdapter().getCount());

        pressDeleteAll(activity).findViewById(R.id.save_btn).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_item_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.deleteHistory).getVisibility());
        // Here delete all empties the whole database, OTHER entry included, unlike the standard
        // calculator's history screen.
        assertEquals(0, db.getAllHistory().size());
    }

    /** Opened for one calculator: its entries only, and a row's delete removes that row. */
    @Test
    public void oneCalculatorsHistoryDeletesTheRowTapped() {
        HistoryDatabase db = new HistoryDatabase(RuntimeEnvironment.getApplication());
        db.insert("STANDARD", "1+1 = 2");
        db.insert("OTHER", "2+2 = 4");
        db.insert("STANDARD", "3+3 = 6");
        Intent intent = new Intent().putExtra("calcName", "STANDARD");
        // The activity is built with an intent carrying calcName STANDARD instead of being opened
        // from the home screen. So only the two STANDARD entries are listed, newest first.
        ListView list = Robolectric.buildActivity(HistoryFullActivity.class, intent).setup().get().findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Deleting row 0, the newest STANDARD entry, leaves the older one on screen. Two entries
        // stay in the database: that one and the OTHER one.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete_item).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1+1 = 2", rowText(list, 0));
        assertEquals(2, db.getAllHistory().size());
    }

    /** With nothing saved: the no-item text shows and delete all is hidden. */
    @Test
    public void emptyFullHistoryShowsNoItemTextAndHidesDeleteAll() {
        HistoryFullActivity activity = open();
        // An empty screen still gets an adapter, with zero rows.
        assertEquals(0, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_item_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.deleteHistory).getVisibility());
    }
}
