/*
 * Robolectric tests for the history screen reached from the standard calculator. Each test saves
 * entries in the history database first, then opens the screen and checks its list, its delete-all
 * dialog and its empty state. The entry saved under OTHER shows that another calculator's history
 * stays out of this list and survives its delete all.
 */
package com.talverel.voicecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import o.HistoryDatabase;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /** The standard calculator's history: home, Start, the voice calculator, its history key. */
    private HistoryActivity open() {
        return UserPath.open(HistoryActivity.class, R.id.start, R.id.video_voice_btn, R.id.settings);
    }

    /**
     * The click shows the dialog, and ShadowDialog returns the latest one. Checking its prompt
     * first means a wrong or missing dialog fails here, before a button lookup inside it.
     */
    private Dialog pressDeleteAll(HistoryActivity activity) {
        activity.findViewById(R.id.deleteHistory).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete full history",
                ((TextView) dialog.findViewById(R.id.text_info)).getText().toString());
        return dialog;
    }

    /** A calculator's history lists its own entries, newest first; no keeps them, yes empties it. */
    @Test
    public void calculatorHistoryListsItsEntriesAndDeletesAllOnYes() {
        // These are inserted before open(), so the screen reads them as it starts. The empty test
        // relies on each test starting with no saved history.
        HistoryDatabase db = new HistoryDatabase(RuntimeEnvironment.getApplication());
        db.insert("STANDARD", "12+7×3 = 33");
        db.insert("OTHER", "1+1 = 2");
        db.insert("STANDARD", "7÷2 = 3.5");

        HistoryActivity activity = open();
        ListView list = activity.findViewById(R.id.listView);
        // Only the two STANDARD entries are listed, and newest first puts the last one inserted at
        // position 0.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("7÷2 = 3.5", list.getAdapter().getItem(0));
        assertEquals("12+7×3 = 33", list.getAdapter().getItem(1));

        pressDeleteAll(activity).findViewById(R.id.No_btn).performClick();
        assertEquals(2, list.getAdapter().getCount());

        pressDeleteAll(activity).findViewById(R.id.save_btn).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_item_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.deleteHistory).getVisibility());
        // A second open() builds a new screen from the database, so this proves the rows were
        // deleted and not just dropped from the list. The OTHER entry is the one left.
        assertEquals(0, open().historyItems.size());
        assertEquals(1, db.getAllHistory().size());
    }

    /** With nothing saved: the no-item text shows and delete all is hidden. */
    @Test
    public void emptyHistoryShowsNoItemTextAndHidesDeleteAll() {
        HistoryActivity activity = open();
        // With nothing saved the list gets no adapter at all, while the full history screen gets
        // an empty one.
        assertNull(((ListView) activity.findViewById(R.id.listView)).getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_item_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.deleteHistory).getVisibility());
    }
}
