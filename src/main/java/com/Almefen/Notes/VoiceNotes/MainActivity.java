/*
 * Shows the saved notes and adds new ones from two sources: text typed into et_search and Spanish
 * speech recognized while the VoiceView is recording. Each change is written through DBHelper,
 * then AllNotes reloads allnoteslist, the list is reversed in place and a new Adapter is bound to
 * lv. Because sort is assigned the same object as allnoteslist, a click position indexes
 * allnoteslist directly. While recording, runnable reposts itself every five seconds and calls
 * startListening whenever IsSttActive is false, and SpeechRecognitionListener sets and clears that
 * flag. A popup menu, a per-note options dialog, a first-run showcase tour and a rate dialog on
 * back press complete the screen.
 */
package com.Almefen.Notes.VoiceNotes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.Almefen.Notes.Ads.AdIntegration;
import com.Almefen.Notes.Model_Adapter.Adapter;
import com.Almefen.Notes.Model_Adapter.DataStore;
import com.Almefen.Notes.R;
import com.Almefen.Notes.SqliliteDataBase.DBHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Gets showAdd from AdIntegration and serves as its own record listener for the VoiceView and
 * query listener for the SearchView.
 */
public class MainActivity extends AdIntegration implements VoiceView.OnRecordListener, SearchView.OnQueryTextListener {
    /**
     * Request code sent with the permission request in checkAndRequestPermissions.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 970;
    /**
     * Sequence id given to the showcase library, which uses it to record that this tour has been
     * shown.
     */
    private static final String SHOWCASE_ID = "notesmenu";
    private static final String TAG = "com.Almefen.Notes.VoiceNotes.MainActivity";
    /**
     * Static, so the count survives across instances of this activity within one process; it
     * cycles 1, 2, 3 on each record start to pace the interstitial.
     */
    private static int counter = 1;
    public EditText ContentText;
    /**
     * True from onReadyForSpeech until end of speech, an error or onRecordFinish; runnable only
     * starts listening while it is false.
     */
    private boolean IsSttActive;
    public AlertDialog alertDialog;
    private String content;
    public String contenttext;
    public String currentDateTime;
    public String edittext_value;
    public SearchView et;
    public EditText et_search;
    public ImageView iv_add;
    public ListView lv;
    /**
     * Text of the last tapped note, read by the copy, share and edit actions.
     */
    public String lv_item_value;
    private Handler mHandler;
    private MediaRecorder mMediaRecorder;
    private SpeechRecognizer mSpeechRecognizer;
    private Intent mSpeechRecognizerIntent;
    private TextView mTextView;
    private VoiceView mVoiceView;
    public ImageButton menuButton;
    public Adapter notesadapter;
    private PopupMenu popup;
    /**
     * Position of the last tapped note, used by delete and by the edit dialog's update.
     */
    public int position_item;
    public RelativeLayout rel_container;
    public boolean show_case;
    public Snackbar snackbar;
    public TextView tv_hint;
    /**
     * Drives the listening restart loop; preview_handler only delays the showcase tour.
     */
    private Handler handler = new Handler();
    private Handler preview_handler = new Handler();
    private boolean mIsRecording = false;
    public ArrayList<DataStore> allnoteslist = new ArrayList<>();
    /**
     * After each reload this is assigned allnoteslist itself, so both names point at one list and
     * reversing one reverses the other.
     */
    public ArrayList<DataStore> sort = new ArrayList<>();
    // Restarts speech recognition every 5 seconds while it is not active
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!MainActivity.this.IsSttActive) {
                    try {
                        // Skipped while a session is active, so a running recognition is not
                        // restarted mid-speech.
                        MainActivity.this.mSpeechRecognizer.startListening(MainActivity.this.mSpeechRecognizerIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Reposted whatever happened above, so the loop stops only through removeCallbacks in
            // onRecordFinish, CopyingTextToclipboard, ShareText or onDestroy.
            MainActivity.this.handler.postDelayed(MainActivity.this.runnable, 5000L);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_main);
        // Places the banner ad into ad_parent_index through the superclass.
        super.showAdd(this, (LinearLayout) findViewById(R.id.ad_parent_index), false);
        // Must follow setContentView and precede the adapter setup below, since it looks up the
        // views and loads allnoteslist.
        initializeViews();
        checkAndRequestPermissions();
        this.preview_handler = new Handler();
        // Starts the tour one second after creation, on the main thread.
        this.preview_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.presentShowcaseSequence();
            }
        }, 1000L);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (this.allnoteslist != null) {
            // Reversing in place flips the order DBHelper returned; the same reload, reverse and
            // rebind sequence is repeated after every add, edit, delete and recognition result.
            this.sort = this.allnoteslist;
            Collections.reverse(this.sort);
            this.notesadapter = new Adapter(getApplicationContext(), this.sort);
            this.lv.setAdapter(this.notesadapter);
        }
        try {
            // If creation fails the recognizer stays null; every later use of it sits inside a try
            // block, so the failure is only logged.
            this.mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
            this.mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // Asks the recognizer for Spanish ("es").
            this.mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "es");
            this.mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
            this.mSpeechRecognizer.setRecognitionListener(new SpeechRecognitionListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mVoiceView.setOnRecordListener(this);
        this.mHandler = new Handler(Looper.getMainLooper());
        // The popup is anchored to menuButton and built once; each tap only shows it.
        this.popup = new PopupMenu(this, this.menuButton);
        this.popup.getMenuInflater().inflate(R.menu.drawermenu, this.popup.getMenu());
        this.popup.setOnMenuItemClickListener(new MyMenuClickListener());
        this.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.popup.show();
            }
        });
        this.et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        });
        this.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes allnoteslist, which is the very list the adapter shows because
                // sort aliases it.
                MainActivity.this.lv_item_value = MainActivity.this.allnoteslist.get(position).getText();
                MainActivity.this.position_item = position;
                MainActivity.this.ShowNotesOptions();
            }
        });
        this.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.AddNotesPressed();
            }
        });
    }

    @Override
    public void onRecordStart() {
        // Trace from counter 1: first start makes 2, second makes 3, third finds 3, shows the
        // interstitial if it is loaded and resets to 1, so an ad can appear on every third start.
        if (counter == 3) {
            if (AppController.interstial.getAd().isLoaded()) {
                AppController.interstial.getAd().show();
            }
            counter = 1;
        } else {
            counter++;
        }
        Toast toast = Toast.makeText(this, "MIC ON and Listening Voice", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Runs the restart loop at once, which begins listening and then checks again every five
        // seconds.
        this.handler.post(this.runnable);
    }

    @Override
    public void onRecordFinish() {
        Toast toast = Toast.makeText(this, "MIC OFF", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Stops the restart loop before cancelling, so it cannot start a new session right after.
        this.handler.removeCallbacks(this.runnable);
        try {
            this.mSpeechRecognizer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared so the next onRecordStart is free to start listening.
        this.IsSttActive = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, including the delayed showcase start.
        this.preview_handler.removeCallbacksAndMessages(null);
        try {
            this.handler.removeCallbacks(this.runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.mSpeechRecognizer.destroy();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void AllNotes() {
        // Clears the old list object, which the bound adapter still holds, then swaps in a fresh
        // list from DBHelper; callers rebind the adapter afterwards.
        this.allnoteslist.clear();
        this.allnoteslist = new DBHelper(getApplicationContext()).AllNotes();
    }

    private void rateApp() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
            // Opens the store app through the market scheme.
            rateIntent.setData(Uri.parse("market://details?id=com.spanish.voicenotes.speech.recognition"));
            startActivity(rateIntent);
        } catch (Exception e) {
            try {
                // Reached when nothing handles the market scheme; opens the web store page and
                // closes this activity, and a second failure is ignored.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=com.spanish.voicenotes.speech.recognition")));
                finish();
            } catch (Exception e1) {
            }
        }
    }

    private void shareMessage(String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // Wraps the intent in a chooser so the user picks the receiving app.
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    private class MyMenuClickListener implements PopupMenu.OnMenuItemClickListener {
        private MyMenuClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Every branch returns true, including unknown ids, marking the click as handled.
            switch (item.getItemId()) {
                case R.id.about:
                    MainActivity.this.startActivity(new Intent(MainActivity.this, AboutActivity.class));
                    return true;
                case R.id.privacy:
                    try {
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                case R.id.rate:
                    MainActivity.this.rateApp();
                    return true;
                case R.id.share:
                    MainActivity.this.shareMessage(MainActivity.this.getResources().getString(R.string.app_name), MainActivity.this.getResources().getString(R.string.share_message));
                    return true;
                default:
                    return true;
            }
        }
    }

    public void initializeViews() {
        this.menuButton = (ImageButton) findViewById(R.id.menu_button);
        this.lv = (ListView) findViewById(R.id.lv);
        this.tv_hint = (TextView) findViewById(R.id.tv_hint);
        this.mVoiceView = (VoiceView) findViewById(R.id.voiceview);
        // The ListView shows tv_hint in place of rows whenever the adapter is empty.
        this.lv.setEmptyView(findViewById(R.id.tv_hint));
        this.et_search = (EditText) findViewById(R.id.et_search);
        this.et = (SearchView) findViewById(R.id.et);
        this.iv_add = (ImageView) findViewById(R.id.iv_add);
        this.rel_container = (RelativeLayout) findViewById(R.id.rel_container);
        this.et.setOnQueryTextListener(this);
        // Loads notes from the database before onCreate binds the adapter.
        AllNotes();
        hidekeyboard();
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void ShowNotesOptions() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setIcon(R.mipmap.ic_launcher);
        b.setTitle("What you want to do ?");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item);
        adapter.add("Copy Notes");
        adapter.add("Delete Notes");
        adapter.add("Share Notes");
        adapter.add("Edit Notes");
        b.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // which follows the add order above: 0 copy, 1 delete, 2 share, 3 edit.
        b.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    MainActivity.this.CopyingTextToclipboard();
                }
                if (which == 1) {
                    MainActivity.this.DeleteSelecteditem(MainActivity.this.position_item);
                }
                if (which == 2) {
                    MainActivity.this.ShareText();
                }
                if (which == 3) {
                    MainActivity.this.showEditItemDialog(MainActivity.this);
                }
            }
        });
        b.show();
    }

    public void CopyingTextToclipboard() {
        // Stops the restart loop but does not cancel a session already listening.
        this.handler.removeCallbacks(this.runnable);
        setClipboard(getApplicationContext(), this.lv_item_value);
    }

    private void setClipboard(Context context, String text) {
        // Below API 11 only the text-only android.text.ClipboardManager exists; newer devices get
        // a ClipData labelled "Copied Text".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
        } else {
            ((android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied Text", text));
        }
        Toast.makeText(getApplicationContext(), "Copy text", Toast.LENGTH_SHORT).show();
    }

    public void ShareText() {
        this.handler.removeCallbacks(this.runnable);
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, this.lv_item_value);
            shareIntent.setType("text/plain");
            // The chooser lists every app accepting plain text.
            startActivity(Intent.createChooser(shareIntent, "Share text to.."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void DeleteSelecteditem(int position) {
        // The database id is read first because position refers to the in-memory list, not to a
        // row id.
        int position_id = this.allnoteslist.get(position).getId();
        new DBHelper(this).deleteRow(position_id);
        // Notifies the old adapter before the reload replaces it.
        this.notesadapter.notifyDataSetChanged();
        AllNotes();
        this.sort = this.allnoteslist;
        Collections.reverse(this.sort);
        this.notesadapter = new Adapter(getApplicationContext(), this.sort);
        this.lv.setAdapter(this.notesadapter);
    }

    public void UpdateNotes(int position) {
        int position_id = this.allnoteslist.get(position).getId();
        // edittext_value is filled by the edit dialog just before this call; the in-memory item is
        // updated, then the row is written by id.
        this.allnoteslist.get(position).setText(this.edittext_value);
        new DBHelper(this).Update(position_id, this.allnoteslist.get(position).getText());
        AllNotes();
        this.sort = this.allnoteslist;
        Collections.reverse(this.sort);
        this.notesadapter = new Adapter(getApplicationContext(), this.sort);
        this.lv.setAdapter(this.notesadapter);
        this.snackbar = Snackbar.make(findViewById(android.R.id.content), "Update current notes", Snackbar.LENGTH_LONG);
        Snackbar();
    }

    public void AddNotesPressed() {
        hidekeyboard();
        // Whitespace-only input counts as empty and nothing is saved.
        if (this.et_search.getText().toString().trim().equals("")) {
            this.snackbar = Snackbar.make(findViewById(android.R.id.content), "No Notes Found", Snackbar.LENGTH_LONG);
            Snackbar();
            return;
        }
        // Timestamp text uses the device's default locale date-time format.
        this.currentDateTime = DateFormat.getDateTimeInstance().format(new Date());
        // Saves the text untrimmed, so surrounding spaces are kept.
        new DBHelper(getApplicationContext()).insertNotes(this.currentDateTime, this.et_search.getText().toString());
        this.snackbar = Snackbar.make(findViewById(android.R.id.content), "Notes added", Snackbar.LENGTH_LONG);
        Snackbar();
        if (this.allnoteslist != null) {
            AllNotes();
            this.sort = this.allnoteslist;
            Collections.reverse(this.sort);
            this.notesadapter = new Adapter(getApplicationContext(), this.sort);
            this.lv.setAdapter(this.notesadapter);
        }
        // Cleared only after saving, so the input holds until the note is stored.
        this.et_search.getText().clear();
    }

    private void showEditItemDialog(Context c) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.custom_dialog, null);
        builder.setView(view);
        final EditText edt = (EditText) view.findViewById(R.id.edit1);
        // String.valueOf turns a null lv_item_value into the text "null".
        edt.setText(String.valueOf(this.lv_item_value));
        // Puts the cursor after the existing text.
        edt.setSelection(edt.getText().length());
        builder.setTitle("Spanish Voice Notes");
        builder.setMessage("Edit the Current Notes");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Stored before the blank check; a blank entry shows a snackbar and leaves the
                // note unchanged while the dialog closes.
                MainActivity.this.edittext_value = edt.getText().toString();
                if (edt.getText().toString().trim().equals("")) {
                    MainActivity.this.snackbar = Snackbar.make(MainActivity.this.findViewById(android.R.id.content), "Empty Notes Found", Snackbar.LENGTH_LONG);
                    MainActivity.this.Snackbar();
                    return;
                }
                MainActivity.this.UpdateNotes(MainActivity.this.position_item);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.create().show();
    }

    @Override
    public void onPause() {
        // Re-applied on pause and resume so the keyboard pans the window rather than resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onPause();
    }

    @Override
    public void onResume() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onResume();
    }

    /**
     * Uses et_search's window token; flag 0 asks for no special hiding behaviour.
     */
    public void hidekeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.et_search.getWindowToken(), 0);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // Filters on every keystroke and relies on notesadapter being bound in onCreate.
        this.notesadapter.filter(text);
        return true;
    }

    /**
     * Back press opens this dialog instead of leaving; NO finishes, YES opens the rating page.
     */
    public void exitAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate Us");
        builder.setMessage("We would like to know your experience, Please give us your feedback.");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.rateApp();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
            }
        });
        this.alertDialog = builder.create();
        this.alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        exitAlert();
    }

    /**
     * snackbar must be assigned before this is called. The text is styled black on white.
     */
    public void Snackbar() {
        // snackbar_text is the support design library's id for the message TextView.
        TextView textView = (TextView) this.snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        this.snackbar.show();
    }

    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        // Each tour step waits 500 ms before showing.
        config.setDelay(500L);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);
        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {
            }
        });
        sequence.setConfig(config);
        // Steps run in add order: search view, note input, add button, list container, then the
        // mic VoiceView.
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(this.et).setDismissText("GOT IT").setDismissTextColor(getResources().getColor(R.color.white)).setContentText("SEARCH ALL NOTES WITH DATE AND NOTE").setContentTextColor(getResources().getColor(R.color.darkorange)).withRectangleShape().build());
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(this.et_search).setDismissText("GOT IT").setDismissTextColor(getResources().getColor(R.color.white)).setContentText("WRITE NEW NOTES HERE").setContentTextColor(getResources().getColor(R.color.darkorange)).withRectangleShape().build());
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(this.iv_add).setDismissText("GOT IT").setDismissTextColor(getResources().getColor(R.color.white)).setContentText("AFTER PRESS, NEW NOTES ADDED IN LIST").setContentTextColor(getResources().getColor(R.color.darkorange)).withRectangleShape().build());
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(this.rel_container).setDismissText("GOT IT").setDismissTextColor(getResources().getColor(R.color.white)).setContentText("VIEW All LIST OF NOTES WITH DATE AND TIME").setContentTextColor(getResources().getColor(R.color.darkorange)).withRectangleShape().build());
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(this.mVoiceView).setDismissText("GOT IT").setDismissTextColor(getResources().getColor(R.color.white)).setContentText("MIC ON-OFF").setContentTextColor(getResources().getColor(R.color.darkorange)).withRectangleShape().build());
        sequence.start();
    }

    /**
     * Only ready, end of speech, error and results act; the other callbacks are empty.
     */
    protected class SpeechRecognitionListener implements RecognitionListener {
        protected SpeechRecognitionListener() {
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onReadyForSpeech(Bundle params) {
            try {
                // Marks a session as active so the restart loop leaves it alone.
                MainActivity.this.IsSttActive = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            try {
                // Cleared so the restart loop's next tick can begin a new session.
                MainActivity.this.IsSttActive = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int error) {
            try {
                // Errors also clear the flag, so the loop retries after any failed session.
                MainActivity.this.IsSttActive = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResults(Bundle results) {
            try {
                // Takes the first entry of the candidate list; a null bundle or empty list throws,
                // is caught below and skips both the save and the restart.
                MainActivity.this.contenttext = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0);
                MainActivity.this.currentDateTime = DateFormat.getDateTimeInstance().format(new Date());
                new DBHelper(MainActivity.this.getApplicationContext()).insertNotes(MainActivity.this.currentDateTime, MainActivity.this.contenttext);
                MainActivity.this.AllNotes();
                if (MainActivity.this.allnoteslist != null) {
                    MainActivity.this.sort = MainActivity.this.allnoteslist;
                    Collections.reverse(MainActivity.this.sort);
                    // Passes allnoteslist, which is the same object as sort, so the adapter gets
                    // the reversed list.
                    MainActivity.this.notesadapter = new Adapter(MainActivity.this.getApplicationContext(), MainActivity.this.allnoteslist);
                    MainActivity.this.lv.setAdapter(MainActivity.this.notesadapter);
                }
                // Restarts at once for continuous dictation rather than waiting for the loop's
                // next tick.
                MainActivity.this.mSpeechRecognizer.startListening(MainActivity.this.mSpeechRecognizerIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests only the permissions not yet granted. Returns true when all three
     * are already held; results arrive under REQUEST_ID_MULTIPLE_PERMISSIONS.
     */
    private boolean checkAndRequestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
}
