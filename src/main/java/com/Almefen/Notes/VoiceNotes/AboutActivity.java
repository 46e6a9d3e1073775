package com.Almefen.Notes.VoiceNotes;

import android.app.Activity;
import android.os.Bundle;

import com.Almefen.Notes.R;

/**
 * The About screen: the app's name and what it does.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
