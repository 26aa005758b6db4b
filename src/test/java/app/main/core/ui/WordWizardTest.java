/*
 * Drives the Word Wizard screen under Robolectric against a dictionary database seeded with the
 * single word "plan", checking scoring, undo, the new-puzzle menu and the refusal of short,
 * repeated and unknown words. setUp seeds the row before the screen opens, so the screen's lookups
 * can find it. typed() reads the word in progress from the letter slots. submit() taps tiles in
 * order and then Submit. Results that wait on the database lookup are polled with waitFor; the
 * rest are read straight after the click.
 */
package app.main.core.ui;

import static app.main.core.ui.Screens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import app.main.core.databinding.WordWizardBinding;
import app.main.core.ui.games.wizard.WordWizardFragment;
import in.goodapp.digitaldetox.R;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Word Wizard over the dictionary database: tiles, undo, menu, submit; short, repeated and unknown words. */
@RunWith(RobolectricTestRunner.class)
public class WordWizardTest {
    private WordWizardFragment wizard;
    private WordWizardBinding views;

    @Before public void setUp() {
        start();
        // INSERT OR REPLACE lets the seed run again without a key clash if row 1 already exists;
        // it must come before open() so the screen's first lookup can see the word.
        wizardDatabases().dictionaryDatabase.getOpenHelper().getWritableDatabase().execSQL("INSERT OR REPLACE INTO dictionary VALUES (1, 'plan', '')");
        wizard = screen(open(WordWizardFragment.REQUEST_CODE));
        views = wizard.views;
    }

    /**
     * Concatenates only the visible slots, because an undone letter's slot is hidden rather than
     * removed; after tapping char5 and char6 this gives "ET", and one undo gives "E".
     */
    private String typed() {
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < views.userCharLl.getChildCount(); i++) {
            View slot = views.userCharLl.getChildAt(i);
            if (slot.getVisibility() == View.VISIBLE) word.append(((TextView) slot).getText());
        }
        return word.toString();
    }

    private void submit(View... tiles) {
        for (View tile : tiles) tile.performClick();
        views.submit.performClick();
    }

    @Test public void playWordWizard() {
        // In the seeded puzzle, tiles 1 to 4 spell PLAN; the four letters score 4 points, as the
        // expected "Score: 4" and "PLAN +4" show, and the typed word is cleared.
        submit(views.char1, views.char2, views.char3, views.char4);
        waitFor(() -> views.score.getText().toString().equals("Score: 4"));
        assertEquals("PLAN +4", views.feedback.getText().toString());
        assertEquals("", typed());

        views.char5.performClick();
        views.char6.performClick();
        assertEquals("ET", typed());
        views.undo.performClick();
        assertEquals("E", typed());
        assertNull(wizard.requireView().findViewById(R.id.owl).getAnimation());
        views.undo.performClick();
        assertEquals("", typed());
        assertNotNull(wizard.requireView().findViewById(R.id.owl).getAnimation());

        views.menu.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_new).performClick();
        // Sorting the six tile letters makes the check independent of the order in which the new
        // puzzle places them.
        char[] letters = new char[6];
        TextView[] tiles = views.tiles();
        for (int i = 0; i < 6; i++) letters[i] = tiles[i].getText().charAt(0);
        Arrays.sort(letters);
        assertEquals("ADEGNR", new String(letters));
        assertTrue(wizard.foundWords.isEmpty());
    }

    @Test public void shortRepeatedAndUnknownWordsAreRefused() {
        // A single letter is refused with a toast; the undo clears that letter so the next word
        // starts empty.
        submit(views.char1);
        assertEquals("Make a word of at least 2 letters", ShadowToast.getTextOfLatestToast());
        views.undo.performClick();
        submit(views.char1, views.char2, views.char3, views.char4);
        waitFor(() -> wizard.foundWords.contains("PLAN"));
        // Submitting PLAN again is refused as already found: the word box shakes and the score
        // stays at 4.
        submit(views.char1, views.char2, views.char3, views.char4);
        assertEquals("Already found", views.feedback.getText().toString());
        assertNotNull(views.wordBox.getAnimation());
        assertEquals(4, wizard.score);
        // Four undos empty the four slots, so the next submission holds only the two new letters.
        views.undo.performClick();
        views.undo.performClick();
        views.undo.performClick();
        views.undo.performClick();
        // char6 then char1 spell "TP", which is not in the dictionary; the refusal needs a lookup,
        // so it is polled, and the score is unchanged.
        submit(views.char6, views.char1);
        waitFor(() -> views.feedback.getText().toString().equals("TP is not in the dictionary"));
        assertEquals(4, wizard.score);
    }
}
