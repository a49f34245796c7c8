package o;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Minimal local stand-in for the history store until the "hist" helper's o.HistoryDatabase is in
 * main (this commit is to be dropped in favour of theirs): table history (id, text, calculator
 * name).
 */
public class HistoryDatabase extends SQLiteOpenHelper {
    public SQLiteDatabase database;

    public HistoryDatabase(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, history TEXT, calc_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(String calcName, String text) {
        database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("history", text);
        values.put("calc_name", calcName);
        database.insert("history", null, values);
    }

    public ArrayList<String> getHistoryByCalcName(String calcName) {
        ArrayList<String> texts = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT * FROM history WHERE calc_name = ? ORDER BY id DESC", new String[]{calcName});
        while (cursor.moveToNext()) {
            texts.add(cursor.getString(1));
        }
        cursor.close();
        return texts;
    }
}
