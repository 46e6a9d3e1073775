package com.Almefen.Notes.Model_Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Almefen.Notes.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows each note as a row with its date and text. filter changes the given list in place, so its
 * positions stay those of the rows shown.
 */
public class Adapter extends BaseAdapter {
    private Context context;
    private ArrayList<DataStore> list;
    private ArrayList<DataStore> allnotes;

    public Adapter(Context context, ArrayList<DataStore> list) {
        this.context = context;
        this.list = list;
        this.allnotes = new ArrayList<>(list);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.row, parent, false);
        }
        DataStore note = this.list.get(position);
        ((TextView) convertView.findViewById(R.id.row_date)).setText(note.getDate());
        ((TextView) convertView.findViewById(R.id.row_text)).setText(note.getText());
        return convertView;
    }

    /**
     * Keeps the notes whose text or date contains query, ignoring case; an empty query keeps all.
     */
    public void filter(String query) {
        String q = query.toLowerCase(Locale.getDefault());
        this.list.clear();
        for (DataStore note : this.allnotes) {
            if (note.getText().toLowerCase(Locale.getDefault()).contains(q) || note.getDate().toLowerCase(Locale.getDefault()).contains(q)) {
                this.list.add(note);
            }
        }
        notifyDataSetChanged();
    }
}
