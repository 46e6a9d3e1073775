/*
 * Stores notes in one SQLite table of autoincrement id, date text and note text. Each method opens
 * the database through the helper, does one insert, query, update or delete, then closes the
 * helper, so no connection stays open between calls.
 */
package com.Almefen.Notes.SqliliteDataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.Almefen.Notes.Model_Adapter.DataStore;

import java.util.ArrayList;

/**
 * The notes database: one table of notes, each with an id, its date text and its note text.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String TABLE = "notes";

    public DBHelper(Context context) {
        super(context, "notes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row, so ids keep rising in
        // insertion order.
        db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, text TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertNotes(String date, String text) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("text", text);
        getWritableDatabase().insert(TABLE, null, values);
        // Closing after each write means the next call reopens the database.
        close();
    }

    /**
     * All notes, oldest first.
     */
    public ArrayList<DataStore> AllNotes() {
        ArrayList<DataStore> notes = new ArrayList<>();
        // Null columns select all of them in table order, so indexes 0, 1 and 2 below are id, date
        // and text; ordering by the rising id gives oldest first.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            notes.add(new DataStore(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        close();
        return notes;
    }

    public void Update(int id, String text) {
        ContentValues values = new ContentValues();
        values.put("text", text);
        // The id is bound to the placeholder; an id with no row changes nothing.
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
        close();
    }

    public void deleteRow(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        close();
    }
}
