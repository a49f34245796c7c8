/*
 * Fills HistoryFullActivity's list, one row per history entry. The adapter keeps references to the
 * caller's three lists rather than copies, so they must stay the same length and in the same
 * order. A row's delete button removes its entry by id through HistoryFullActivity.dbHelper and
 * then calls HistoryFullActivity.loadHistory.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talverel.voicecalculator.HistoryFullActivity;
import com.talverel.voicecalculator.R;

import java.util.ArrayList;

/**
 * HistoryFullActivity's rows: the entry's text and a delete button. The three lists are paired by
 * position; the id at a row's position is the one its delete button removes.
 */
public class HistoryAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> historyItems;
    public ArrayList<String> historyValues;
    public ArrayList<Integer> historyIds;

    public HistoryAdapter(Context context, ArrayList<String> historyItems, ArrayList<String> historyValues,
                          ArrayList<Integer> historyIds) {
        this.context = context;
        this.historyItems = historyItems;
        this.historyValues = historyValues;
        this.historyIds = historyIds;
    }

    @Override
    public int getCount() {
        return historyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return historyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the row id, so ids change whenever the list reloads; the database
        // id comes from historyIds instead.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a row is inflated only when the list has none to reuse, and both of
        // its views are refilled below for the new position.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.history_full_item, parent, false);

        TextView historyText = convertView.findViewById(R.id.history_text);
        View deleteItem = convertView.findViewById(R.id.delete_item);

        historyText.setText(historyItems.get(position));
        // A new listener is set on every bind, so a recycled button deletes the id at its current
        // position rather than the one it was first built for.
        deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryFullActivity.dbHelper.deleteHistory(historyIds.get(position));
                HistoryFullActivity.loadHistory();
            }
        });
        return convertView;
    }
}
