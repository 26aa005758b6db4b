/*
 * Drives the journal screen through its views: adding entries, the menu with reminder, lock,
 * unlock and feeling-filter actions, and the code prompt shown when a lock code is stored. The
 * code lives in Prefs under journal_lock. setUp empties the gratitude table so each test counts
 * only its own entries. Helpers fill the entry form, open the menu to fetch one entry, and wait
 * for the list to reach a given count; because storing is asynchronous, the list is always awaited
 * through waitFor rather than read at once.
 */
package app.main.core.ui;

import static app.main.core.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.provider.AlarmClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.main.core.ui.dialogs.SheetDialog;
import app.main.core.ui.journal.JournalFragment;
import app.prefs.Prefs;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.TaskActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The journal, its lock and menu (over the gratitude store); its filter sheet closes and redraws. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {
    /**
     * Used directly so a test can store a code before the journal opens and check what the lock
     * actions saved.
     */
    private Prefs prefs;

    @Before public void setUp() {
        start();
        prefs = app().getAppComponent().prefs();
        cardDatabases().appDatabase.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM gratitude");
    }

    /**
     * Spinner position 1 appears as Happy in the stored entry text; position 3 is the other
     * feeling used by the filter test.
     */
    private static void add(JournalFragment journal, String text, int feeling) {
        ((EditText) journal.requireView().findViewById(R.id.entry_text)).setText(text);
        ((Spinner) journal.requireView().findViewById(R.id.feeling_spinner)).setSelection(feeling);
        journal.requireView().findViewById(R.id.add_entry).performClick();
    }

    /**
     * Waits until the adapter exists and holds exactly count items, so callers can assert on the
     * new content right away.
     */
    private static ListView entries(JournalFragment journal, int count) {
        ListView list = journal.requireView().findViewById(R.id.entries);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Every call opens a fresh menu dialog and takes the latest dialog as that menu.
     */
    private static View menuEntry(JournalFragment journal, int id) {
        journal.requireView().findViewById(R.id.journal_menu).performClick();
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test public void noStoredCodeOpensWithoutAPrompt() {
        TaskActivity activity = open(JournalFragment.REQUEST_CODE);
        JournalFragment journal = screen(activity);
        // With no stored code, no dialog has been shown at all and the content is visible at once.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, journal.requireView().findViewById(R.id.journal_content).getVisibility());
        add(journal, "Sunny walk", 1);
        // Each list item is a string: the entry text, a newline, then the feeling line.
        assertTrue(((String) entries(journal, 1).getAdapter().getItem(0)).startsWith("Sunny walk\nHappy · None"));

        menuEntry(journal, R.id.action_reminder).performClick();
        assertEquals(AlarmClock.ACTION_SET_ALARM, shadowOf(activity).getNextStartedActivity().getAction());
        menuEntry(journal, R.id.action_lock).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.lock_code)).setText("2468");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2468", prefs.preferences.getString("journal_lock", ""));
        menuEntry(journal, R.id.action_unlock).performClick();
        assertEquals("", prefs.preferences.getString("journal_lock", ""));
    }

    @Test public void aStoredCodeIsAskedFirst() {
        // commit writes synchronously, so the code is stored before the journal opens.
        prefs.editor.putString("journal_lock", "1234").commit();
        JournalFragment journal = screen(open(JournalFragment.REQUEST_CODE));
        View content = journal.requireView().findViewById(R.id.journal_content);
        // A wrong code shows a toast and keeps the content GONE. The open_journal button shows the
        // prompt again so the right code can be entered.
        unlock("0000");
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, content.getVisibility());
        journal.requireView().findViewById(R.id.open_journal).performClick();
        unlock("1234");
        assertEquals(View.VISIBLE, content.getVisibility());

        // Cancelling the prompt of a locked journal finishes its host activity.
        TaskActivity again = open(JournalFragment.REQUEST_CODE);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(again.isFinishing());
    }

    /**
     * Acts on the latest dialog, so it must be called while the code prompt is the last dialog
     * shown.
     */
    private static void unlock(String code) {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.lock_code)).setText(code);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Two entries with different feelings are added, each awaited so the count checks stay in
     * step.
     */
    @Test public void theFilterSheetRedrawsAndCloses() {
        JournalFragment journal = screen(open(JournalFragment.REQUEST_CODE));
        add(journal, "Sunny walk", 1);
        entries(journal, 1);
        add(journal, "Long day", 3);
        entries(journal, 2);
        menuEntry(journal, R.id.action_filter_feeling).performClick();
        waitFor(() -> journal.getChildFragmentManager().findFragmentByTag(JournalFragment.FEELINGS) != null);
        SheetDialog sheet = (SheetDialog) journal.getChildFragmentManager().findFragmentByTag(JournalFragment.FEELINGS);
        ViewGroup rows = sheet.requireView().findViewById(R.id.sheet_items);
        View happy = rows.getChildAt(1);
        assertEquals("Happy", ((TextView) happy).getText().toString());
        happy.performClick();
        // Clicking Happy rebuilds the sheet rows, so the test waits for a new view at position 1
        // and expects it unchecked.
        waitFor(() -> rows.getChildAt(1) != happy);
        assertFalse(((CheckedTextView) rows.getChildAt(1)).isChecked());
        sheet.requireView().findViewById(R.id.sheet_done).performClick();
        waitFor(() -> journal.getChildFragmentManager().findFragmentByTag(JournalFragment.FEELINGS) == null);
        // After Done the sheet fragment is gone, only the other feeling's entry is listed, and the
        // summary line counts 1 of 2.
        assertEquals("Long day", ((String) entries(journal, 1).getAdapter().getItem(0)).split("\n")[0]);
        assertEquals("Showing 1 of 2 entries", ((TextView) journal.requireView().findViewById(R.id.journal_filter)).getText().toString());
    }
}
