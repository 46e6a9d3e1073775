/*
 * Robolectric tests drive the app through its screens: the splash timer, adding, searching,
 * copying, sharing, editing and deleting notes, mic dictation, the interstitial check, the
 * first-run tour, the overflow menu and the rating dialog. The helpers build MainActivity, advance
 * the main looper so delayed posts fire, read list rows and open dialogs. Notes persist through
 * DBHelper, so a second MainActivity in the same test lists what the first one stored. The tests
 * expect each one to begin with an empty notes table, as blankInputIsRefused checks.
 */
package com.Almefen.Notes.VoiceNotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Almefen.Notes.R;
import com.Almefen.Notes.SqliliteDataBase.DBHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * setup() takes the activity through create, start, resume and visible. Each call gives a new
     * instance over the same database.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs every main-looper task due within the span. idle(0) runs only the tasks already posted
     * and due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Passing null as convertView makes the adapter inflate a fresh row. field picks row_date or
     * row_text.
     */
    private static String row(MainActivity a, int position, int field) {
        View row = a.lv.getAdapter().getView(position, null, a.lv);
        return ((TextView) row.findViewById(field)).getText().toString();
    }

    /**
     * A note is added from the text in et_search when iv_add is tapped.
     */
    private static void type(MainActivity a, String text) {
        a.et_search.setText(text);
        a.iv_add.performClick();
    }

    private static String snackbarText(MainActivity a) {
        return ((TextView) a.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    /**
     * Reads through a new helper, so the count comes from the table and not from the activity's
     * list.
     */
    private static int storedNotes() {
        return new DBHelper(RuntimeEnvironment.getApplication()).AllNotes().size();
    }

    /**
     * The returned dialog is the note's action list. The tests use item 0 to copy, 1 to delete, 2
     * to share and 3 to edit.
     */
    private static AlertDialog tapNote(MainActivity a, int position) {
        a.lv.performItemClick(null, position, 0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The popup menu lives in its own window, so this takes the newest window and follows first
     * children down until it reaches a ListView.
     */
    private static ListView showMenu(MainActivity a) {
        a.menuButton.performClick();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        View list = windows.get(windows.size() - 1);
        while (!(list instanceof ListView)) {
            list = ((ViewGroup) list).getChildAt(0);
        }
        return (ListView) list;
    }

    /**
     * The tour adds each step as a direct child of the decor view, so only that level is searched;
     * null means no step is showing.
     */
    private static MaterialShowcaseView tourStep(Activity a) {
        ViewGroup screen = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i) instanceof MaterialShowcaseView) {
                return (MaterialShowcaseView) screen.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The launch intent must resolve to SplashScreen. It starts nothing by 3900 ms and starts
     * MainActivity and finishes by 4100 ms.
     */
    @Test
    public void launcherShowsSplashThenNotesScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(splash instanceof SplashScreen);
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        idle(3900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Recreating the splash 1000 ms in must neither drop nor double the timer. Exactly one
        // start arrives, and the second read returns null.
        ActivityController<SplashScreen> turned = Robolectric.buildActivity(SplashScreen.class).setup();
        idle(1000);
        turned.recreate();
        idle(4100);
        assertNotNull(shadowOf(turned.get()).getNextStartedActivity());
        assertNull(shadowOf(turned.get()).getNextStartedActivity());

        // Built from the splash's intent, MainActivity shows a banner in its ad row, asks for
        // RECORD_AUDIO and shows the hint while no notes exist.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup adRow = a.findViewById(R.id.ad_parent_index);
        assertTrue(adRow.getChildAt(0) instanceof AdView);
        assertEquals(MainActivity.REQUEST_ID_MULTIPLE_PERMISSIONS, shadowOf(a).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions).contains("android.permission.RECORD_AUDIO"));
        assertEquals(View.VISIBLE, a.tv_hint.getVisibility());
    }

    /**
     * Adding clears the field and hides the hint. A new activity reads both notes back, newest
     * first and each with a date.
     */
    @Test
    public void typedNotesAreListedNewestFirstAndKept() {
        MainActivity a = main();
        type(a, "first note");
        type(a, "second note");
        assertEquals("", a.et_search.getText().toString());
        assertEquals(View.GONE, a.tv_hint.getVisibility());

        MainActivity again = main();
        assertEquals(2, again.lv.getAdapter().getCount());
        assertEquals("second note", row(again, 0, R.id.row_text));
        assertEquals("first note", row(again, 1, R.id.row_text));
        assertFalse(row(again, 0, R.id.row_date).isEmpty());
    }

    /**
     * Whitespace-only input gets a snackbar and stores nothing.
     */
    @Test
    public void blankInputIsRefused() {
        MainActivity a = main();
        type(a, "   ");
        assertEquals("No Notes Found", snackbarText(a));
        assertEquals(0, storedNotes());
    }

    /**
     * The old note is inserted straight into the table before the activity loads it. "MILK"
     * matches ignoring case, and "2020" matches that note's date, not its text.
     */
    @Test
    public void searchFiltersByTextOrDateAndTapActsOnShownNote() {
        new DBHelper(RuntimeEnvironment.getApplication()).insertNotes("Jan 1, 2020, 10:00:00 AM", "old plan");
        MainActivity a = main();
        type(a, "buy milk");
        type(a, "call mom");
        a.et.setQuery("MILK", false);
        assertEquals(1, a.lv.getAdapter().getCount());
        assertEquals("buy milk", row(a, 0, R.id.row_text));
        a.et.setQuery("2020", false);
        assertEquals(1, a.lv.getAdapter().getCount());
        assertEquals("old plan", row(a, 0, R.id.row_text));
        // An empty query brings back all three notes.
        a.et.setQuery("", false);
        assertEquals(3, a.lv.getAdapter().getCount());

        // Once filtered, position 0 is the shown note "buy milk", not "call mom", which is first
        // in the full list. So copy must act on the filtered row.
        a.et.setQuery("milk", false);
        shadowOf(tapNote(a, 0)).clickOnItem(0);
        ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
        assertEquals("buy milk", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * "draft" is newest, so it sits at position 0. Share sends a chooser wrapping a send intent
     * whose text is the note.
     */
    @Test
    public void tappedNoteIsSharedEditedAndDeleted() {
        MainActivity a = main();
        type(a, "keep me");
        type(a, "draft");

        shadowOf(tapNote(a, 0)).clickOnItem(2);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("draft", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // The edit dialog is prefilled with the note. A blank edit is refused with a snackbar and
        // leaves the stored text unchanged.
        shadowOf(tapNote(a, 0)).clickOnItem(3);
        android.support.v7.app.AlertDialog edit = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        TextView input = edit.findViewById(R.id.edit1);
        assertEquals("draft", input.getText().toString());
        input.setText(" ");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the dialog's button run before the checks.
        idle(0);
        assertEquals("Empty Notes Found", snackbarText(a));
        // AllNotes is oldest first, so index 1 is "draft" while the list shows it at 0.
        assertEquals("draft", new DBHelper(a).AllNotes().get(1).getText());

        shadowOf(tapNote(a, 0)).clickOnItem(3);
        edit = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.edit1)).setText("it's done");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("it's done", row(a, 0, R.id.row_text));
        assertEquals("it's done", new DBHelper(a).AllNotes().get(1).getText());

        // Delete removes "draft" from both the list and the table, leaving "keep me".
        shadowOf(tapNote(a, 0)).clickOnItem(1);
        assertEquals(1, a.lv.getAdapter().getCount());
        assertEquals("keep me", row(a, 0, R.id.row_text));
        assertEquals(1, storedNotes());
    }

    /**
     * Turning the mic on shows a toast and, once the looper runs, starts Spanish ("es")
     * recognition. Of two result candidates, the first is saved as a note.
     */
    @Test
    public void micDictatesSpanishNotesUntilTurnedOff() {
        MainActivity a = main();
        View mic = a.findViewById(R.id.voiceview);
        mic.performClick();
        assertEquals("MIC ON and Listening Voice", ShadowToast.getTextOfLatestToast());
        idle(0);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        ShadowSpeechRecognizer speech = shadowOf(recognizer);
        assertEquals("es", speech.getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));

        // destroy() marks the recognizer as idle; the next startListening clears the mark.
        recognizer.destroy();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hola mundo", "ola mundo")));
        speech.triggerOnResults(results);
        assertEquals("hola mundo", row(a, 0, R.id.row_text));
        assertEquals(1, storedNotes());
        // Still not destroyed after results means listening was started again while the mic was
        // on.
        assertFalse(speech.isDestroyed());

        // Even with no results, listening restarts within 5000 ms while the mic stays on.
        recognizer.destroy();
        idle(5000);
        assertFalse(speech.isDestroyed());

        // After the mic is turned off, nothing restarts it within 6000 ms; turning it on again
        // does.
        speech.triggerOnReadyForSpeech(new Bundle());
        mic.performClick();
        assertEquals("MIC OFF", ShadowToast.getTextOfLatestToast());
        recognizer.destroy();
        idle(6000);
        assertTrue(speech.isDestroyed());
        mic.performClick();
        idle(0);
        assertFalse(speech.isDestroyed());
    }

    /**
     * Three on and off cycles; the third start is where the interstitial is checked.
     * InterstitialAd.isLoaded always returns false here, so that start must still show the usual
     * toast.
     */
    @Test
    public void everyThirdMicStartChecksTheInterstitial() {
        MainActivity a = main();
        View mic = a.findViewById(R.id.voiceview);
        for (int start = 0; start < 3; start++) {
            ShadowToast.reset();
            mic.performClick();
            assertEquals("MIC ON and Listening Voice", ShadowToast.getTextOfLatestToast());
            mic.performClick();
        }
    }

    /**
     * An activity destroyed before the tour's delay shows no step. On a live one nothing shows by
     * 1400 ms; the first step appears within 500 ms more, and each later one within 500 ms of
     * tapping GOT IT.
     */
    @Test
    public void tourShowsFiveStepsOnce() {
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        left.pause().stop().destroy();
        idle(3000);
        assertNull(tourStep(left.get()));

        MainActivity a = main();
        idle(1400);
        assertNull(tourStep(a));
        String[] texts = {"SEARCH ALL NOTES WITH DATE AND NOTE", "WRITE NEW NOTES HERE", "AFTER PRESS, NEW NOTES ADDED IN LIST", "VIEW All LIST OF NOTES WITH DATE AND TIME", "MIC ON-OFF"};
        for (String text : texts) {
            idle(500);
            MaterialShowcaseView step = tourStep(a);
            // Child 0 is the content text and child 1 the dismiss text, in the order the step view
            // adds them.
            assertEquals(text, ((TextView) step.getChildAt(0)).getText().toString());
            TextView gotIt = (TextView) step.getChildAt(1);
            assertEquals("GOT IT", gotIt.getText().toString());
            gotIt.performClick();
            assertNull(tourStep(a));
        }
        // Finishing the last step records the tour's id, so a later activity shows no step even
        // after 3000 ms.
        MainActivity again = main();
        idle(3000);
        assertNull(tourStep(again));
    }

    /**
     * The menu has four items with About first; About opens a screen whose content is shown.
     */
    @Test
    public void menuItemsOpenTheirScreens() {
        MainActivity a = main();
        ListView menu = showMenu(a);
        assertEquals(4, menu.getAdapter().getCount());
        assertEquals("About", ((MenuItem) menu.getAdapter().getItem(0)).getTitle());

        menu.performItemClick(null, 0, 0);
        Intent about = shadowOf(a).getNextStartedActivity();
        Activity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        ViewGroup content = aboutScreen.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0).isShown());

        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, so item 1 must not let that escape.
        shadowOf(a.getApplication()).checkActivities(true);
        showMenu(a).performItemClick(null, 1, 1);
        shadowOf(a.getApplication()).checkActivities(false);

        // Item 2 opens a market: link, and item 3 shares share_message with app_name as subject.
        showMenu(a).performItemClick(null, 2, 2);
        assertEquals("market", shadowOf(a).getNextStartedActivity().getData().getScheme());

        showMenu(a).performItemClick(null, 3, 3);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(a.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(a.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * Back opens "Rate Us". The positive button opens the market and keeps the activity; the
     * negative button finishes it.
     */
    @Test
    public void backAsksForARating() {
        MainActivity a = main();
        a.onBackPressed();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Us", shadowOf(rate).getTitle());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("market", shadowOf(a).getNextStartedActivity().getData().getScheme());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(a.isFinishing());
    }
}
