/*
 * Exercises the card screen's actions on the fact, quote and affirmation cards, each opened by
 * task code through Screens. Every test starts from known content: setUp empties facts,
 * affirmations and favourites, then writes two facts and one quote through a CardFragment that
 * only carries the injected databases. Each step waits until the card shows an expected text,
 * because loading happens off the main thread. Results are checked through analytics events, the
 * clipboard, started intents, stored favourite flags and the recorded Crashlytics exceptions.
 */
package app.main.core.ui;

import static app.main.core.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import app.main.core.databinding.CardActionsBinding;
import app.main.core.ui.cards.CardFragment;
import app.main.core.ui.common.ThemedFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.TaskActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.ActionClickListener;

/** The card's buttons and favourites, on the quote, fact and affirmation cards. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    /**
     * Never shown on screen. It only holds the injected databases that are used to seed content
     * and read it back.
     */
    private CardFragment db;

    @Before public void setUp() {
        start();
        db = cardDatabases();
        // Clearing these tables leaves exactly two facts and no affirmations, which the
        // affirmation test's empty text depends on.
        db.factsDatabase.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM facts");
        db.affirmationDatabase.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM affirmations");
        db.factsDatabase.getOpenHelper().getWritableDatabase().execSQL("INSERT OR REPLACE INTO facts VALUES (1, 'Honey keeps', 'Food', 0), (2, 'Bees dance', 'Nature', 0)");
        // The quote table is not cleared, so INSERT OR REPLACE makes sure row 1 reads 'Begin'
        // whatever an earlier run left there.
        db.quoteDatabase.getOpenHelper().getWritableDatabase().execSQL("INSERT OR REPLACE INTO motivation_quotes VALUES (1, 'Begin')");
        db.appDatabase.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM fav_content");
    }

    /**
     * Polls until the card shows the given text, then returns the card's actions binding for
     * further clicks.
     */
    private static CardActionsBinding showing(CardFragment card, String text) {
        waitFor(() -> card.actions.text.getText().toString().equals(text));
        return card.actions;
    }

    @Test public void cardButtons() {
        TaskActivity activity = open(CardFragment.FACT_CARD);
        CardFragment card = screen(activity);
        CardActionsBinding views = showing(card, "Honey keeps");
        assertEquals("Food", views.title.getText().toString());
        // With two facts the primary button alternates Honey keeps → Bees dance → Honey keeps →
        // Bees dance. The secondary button then also leads back to Honey keeps.
        views.primaryButton.performClick();
        showing(card, "Bees dance");
        views.primaryButton.performClick();
        showing(card, "Honey keeps");
        views.primaryButton.performClick();
        showing(card, "Bees dance");
        views.secondaryButton.performClick();
        showing(card, "Honey keeps");

        // Share logs an event carrying the card id and shows a waiting toast. Later it starts a
        // chooser whose wrapped send intent streams a file ending in card_1.png, and the button
        // row must be visible again afterwards.
        views.share.performClick();
        assertEquals("shared_1", lastEvent());
        assertEquals("Please wait", ShadowToast.getTextOfLatestToast());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("card_1.png"));
        assertEquals(View.VISIBLE, views.buttons.getVisibility());

        // The actions background must be a ColorDrawable for this cast. A theme click must change
        // its colour and leave isChangingTheme false.
        int background = ((ColorDrawable) views.actions.getBackground()).getColor();
        views.theme.performClick();
        assertNotEquals(background, ((ColorDrawable) views.actions.getBackground()).getColor());
        assertFalse(card.isChangingTheme);
        assertEquals("theme_changed", lastEvent());

        Typeface typeface = views.text.getTypeface();
        views.font.performClick();
        assertNotEquals(typeface, views.text.getTypeface());

        // The menu opens a sheet dialog whose copy action puts the current card text on the
        // clipboard.
        views.menu.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.action_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Honey keeps", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * A fact favourite is stored on the fact row, and a quote favourite in fav_content keyed by
     * contentId. A newly opened quote card must show that favourite as active.
     */
    @Test public void favouriteSavedForFactsAndQuotes() throws Exception {
        CardFragment fact = screen(open(CardFragment.FACT_CARD));
        CardActionsBinding views = showing(fact, "Honey keeps");
        views.favourite.performClick();
        assertTrue(views.favourite.isActivated());
        assertEquals("favourite_clicked_1", lastEvent());
        // Reads go through call so they run off the main thread, and the wait covers the
        // asynchronous write.
        waitFor(() -> call(() -> db.factsDatabase.factDao().getFactById(1).isChecked()));
        views.favourite.performClick();
        assertFalse(views.favourite.isActivated());
        waitFor(() -> !call(() -> db.factsDatabase.factDao().getFactById(1).isChecked()));

        CardFragment quote = screen(open(CardFragment.QUOTE_CARD));
        showing(quote, "Begin").favourite.performClick();
        waitFor(() -> call(() -> db.appDatabase.query("SELECT data FROM fav_content WHERE contentId = 1", null).moveToFirst()));
        CardFragment again = screen(open(CardFragment.QUOTE_CARD));
        waitFor(() -> again.actions.favourite.isActivated());
    }

    /**
     * The empty affirmation card leaves no tag on its favourite button, so the click only logs the
     * event and the button stays inactive.
     */
    @Test public void aTagThatIsNotCheckableChangesNothing() {
        CardFragment card = screen(open(CardFragment.AFFIRMATION_CARD));
        CardActionsBinding views = showing(card, "Nothing here yet");
        assertNull(views.favourite.getTag());
        views.favourite.performClick();
        assertFalse(views.favourite.isActivated());
        assertEquals("favourite_clicked_1", lastEvent());
    }

    @Test public void aFailingFontChangeIsLoggedNotThrown() {
        TaskActivity activity = open(CardFragment.QUOTE_CARD);
        CardFragment card = screen(activity);
        int font = ThemedFragment.fontIndex;
        // Removing the fragment nulls its actions binding, so the listener built with 4 on this
        // card fails inside. The static fontIndex must still advance by one, and exactly one
        // exception must be recorded rather than thrown.
        activity.getSupportFragmentManager().beginTransaction().remove(card).commitNow();
        assertNull(card.actions);
        int reported = FirebaseCrashlytics.getInstance().recordedExceptions.size();
        new ActionClickListener(4, card).onClick(null);
        assertEquals(font + 1, ThemedFragment.fontIndex);
        assertEquals(reported + 1, FirebaseCrashlytics.getInstance().recordedExceptions.size());
    }

    /**
     * Lets a waitFor lambda run a database query. Any exception becomes an AssertionError that
     * fails the test.
     */
    private static boolean call(java.util.concurrent.Callable<Boolean> query) {
        try {
            return io(query);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
