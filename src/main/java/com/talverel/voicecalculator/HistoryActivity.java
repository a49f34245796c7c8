/*
 * Lists saved calculator history. onCreate reads the calcName extra and loads from HistoryDatabase
 * either every entry or only that calculator's entries, then shows them as plain text rows. An
 * empty result shows the no-item text and hides the delete button. onClick opens a confirmation
 * dialog, and its yes and no listeners each receive this activity.
 */
package com.talverel.voicecalculator;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import o.HistoryDatabase;
import o.HistoryNoDeleteListener;
import o.HistoryYesDeleteListener;

public class HistoryActivity extends AppCompatActivity {
    /**
     * Replaced in onCreate by the intent extra; the value "history" means all calculators.
     */
    public String calcName = "";

    public Button deleteButton;
    public TextView noItemText;
    public ArrayAdapter<String> adapter;
    public ArrayList<String> historyItems;
    public ListView listView;
    public HistoryDatabase dbHelper;
    public Dialog deleteDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        deleteButton = findViewById(R.id.deleteHistory);
        noItemText = findViewById(R.id.no_item_found);
        listView = findViewById(R.id.listView);
        dbHelper = new HistoryDatabase(this);

        // The value "history" selects the full history; any other value is passed to
        // getHistoryByCalcName as a filter.
        calcName = getIntent().getStringExtra("calcName");

        if (calcName.equals("history"))
            historyItems = dbHelper.getAllHistory();
        else
            historyItems = dbHelper.getHistoryByCalcName(calcName);

        // With no entries the adapter is never created, so adapter stays null and the list view
        // stays empty.
        if (historyItems.isEmpty()) {
            noItemText.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        } else {
            noItemText.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            adapter = new ArrayAdapter<String>(this, R.layout.history_item, historyItems);
            listView.setAdapter(adapter);
        }
    }


    public void onClick(View view) {
        // A new dialog is built on every click and stored in deleteDialog, replacing any earlier
        // reference, so the listeners can reach the one on screen.
        deleteDialog = new Dialog(HistoryActivity.this, R.style.TransparentBackground);
        deleteDialog.setContentView(R.layout.delete_dialog);

        TextView noButton = deleteDialog.findViewById(R.id.No_btn);
        TextView yesButton = deleteDialog.findViewById(R.id.save_btn);
        TextView textView = deleteDialog.findViewById(R.id.text_info);

        textView.setText("Are you sure you want to delete full history");

        noButton.setOnClickListener(new HistoryNoDeleteListener(this));
        yesButton.setOnClickListener(new HistoryYesDeleteListener(this));

        deleteDialog.show();

    }

}
