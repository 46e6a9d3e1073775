package com.Almefen.Notes.Model_Adapter;

/**
 * One saved note: its row id, the date it was stored with, and its text.
 */
public class DataStore {
    private int id;
    private String date;
    private String text;

    public DataStore(int id, String date, String text) {
        this.id = id;
        this.date = date;
        this.text = text;
    }

    public int getId() {
        return this.id;
    }

    public String getDate() {
        return this.date;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
