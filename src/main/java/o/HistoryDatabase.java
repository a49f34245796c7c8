/*
 * Wraps SQLite for calculator history. Each write opens the database, runs one insert or delete
 * and closes it again. Each read goes through readColumn, which queries a single column and copies
 * it into a list of strings. The database field only holds whichever handle the last call opened.
 * Per-calculator reads sort by id descending, so texts and ids read with the same filter line up
 * by position, newest first.
 */
package o;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The calculators' history store: table history, column 0 the id, column 1 the
 * "expression = result" text, column 2 the name of the calculator that saved the row.
 */
public class HistoryDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "history.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing installs.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_HISTORY = "history";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TEXT = "history";
    public static final String COLUMN_CALC_NAME = "calc_name";

    public SQLiteDatabase database;

    public HistoryDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising and never hands out a deleted row's id again, so sorting
        // by id follows the order lines were saved in.
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_TEXT + " TEXT, " + COLUMN_CALC_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: every saved line is discarded and an empty table is built in its
        // place.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        onCreate(db);
    }

    /**
     * Saves one "expression = result" line under the calculator's name.
     */
    public void insert(String calcName, String text) {
        database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_TEXT, text);
        values.put(COLUMN_CALC_NAME, calcName);
        database.insert(TABLE_HISTORY, null, values);
        database.close();
    }

    /**
     * Every saved line, in the order "SELECT * FROM history" gives the rows (oldest first), so
     * that it stays paired with the ids and values HistoryFullActivity reads from that query
     * before it reverses all three to show the newest first.
     */
    public ArrayList<String> getAllHistory() {
        return readColumn(COLUMN_TEXT, null, null, COLUMN_ID + " ASC");
    }

    /**
     * The lines one calculator saved, newest first.
     */
    public ArrayList<String> getHistoryByCalcName(String calcName) {
        return readColumn(COLUMN_TEXT, COLUMN_CALC_NAME + " = ?", new String[]{calcName}, COLUMN_ID + " DESC");
    }

    /**
     * The ids of the lines one calculator saved, in getHistoryByCalcName's order.
     */
    public ArrayList<Integer> getIdsByCalcName(String calcName) {
        ArrayList<Integer> ids = new ArrayList<>();
        // readColumn returns the ids as text, and Integer.valueOf parses them; as primary keys
        // they are never null.
        for (String id : readColumn(COLUMN_ID, COLUMN_CALC_NAME + " = ?", new String[]{calcName}, COLUMN_ID + " DESC")) {
            ids.add(Integer.valueOf(id));
        }
        return ids;
    }

    /**
     * Removes the row with this id.
     */
    public void deleteHistory(int id) {
        database = getWritableDatabase();
        // Deleting an id that is no longer there changes nothing and raises no error.
        database.delete(TABLE_HISTORY, COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
        database.close();
    }

    /**
     * Removes every row of one calculator.
     */
    public void deleteHistoryByCalcName(String calcName) {
        database = getWritableDatabase();
        database.delete(TABLE_HISTORY, COLUMN_CALC_NAME + " = ?", new String[]{calcName});
        database.close();
    }

    /**
     * Removes every row.
     */
    public void deleteAllHistory() {
        database = getWritableDatabase();
        // A null where clause deletes every row.
        database.delete(TABLE_HISTORY, null, null);
        database.close();
    }

    private ArrayList<String> readColumn(String column, String selection, String[] selectionArgs, String orderBy) {
        database = getReadableDatabase();
        ArrayList<String> texts = new ArrayList<>();
        Cursor cursor = database.query(TABLE_HISTORY, new String[]{column}, selection, selectionArgs,
                null, null, orderBy);
        // moveToFirst is false for an empty result, so no match yields an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                // Index 0 because the query selects only the one requested column.
                texts.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The list is filled before closing, so callers never touch the cursor or the open
        // database.
        database.close();
        return texts;
    }
}
