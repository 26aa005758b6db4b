/*
 * Tests the home list that HomeViewModel keeps behind MainActivity's recycler view: the rows on
 * each bottom tab, what refreshes them, and what each tap starts or stores. Most tests set the
 * "prefs" shared preferences before Home is built, because the home reads them while loading. They
 * switch tabs by the bottom-bar ids, tap by text with Home.tapText, and read the started intent or
 * the stored preference. Data written off the main thread is awaited with Home.until. Screens
 * started by a tap are built from their intent with Robolectric to check their content.
 */
package in.velmevia.besuccessful.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsManager;
import app.data.DbHelper;
import app.home.handlers.HomeLoaderObserver;
import app.permission.LoadingState;
import app.data.local.RestrictionModel;
import app.main.core.ui.cards.CardFragment;
import app.main.core.ui.games.wizard.WordWizardFragment;
import app.model.ActionItem;
import app.navigation.TaskLauncher;
import app.ui.recycler.components.DelegateAdapter;
import app.ui.recycler.components.FeatureListModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.LoginActivity;
import in.velmevia.besuccessful.activity.ShortcutHandlerActivity;
import in.velmevia.besuccessful.activity.TaskActivity;
import in.velmevia.besuccessful.application.BeSuccessfullApplication;
import in.velmevia.besuccessful.application.RemoteUser;
import in.velmevia.besuccessful.application.UserInfoJson;
import in.velmevia.besuccessful.model.TupleModel;
import in.velmevia.besuccessful.other.FEATURES;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home list, kept by HomeViewModel, and its taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeContentTest {
    /**
     * This is the preferences file the home reads. Writes to it use commit, which completes before
     * returning, so each value is in place before the next step.
     */
    private final SharedPreferences prefs = Home.app().getSharedPreferences("prefs", Context.MODE_PRIVATE);

    /**
     * Returns the index of the first TupleModel row whose heading is the given string resource, or
     * -1 when none has it, so a missing row makes the later comparison fail.
     */
    private static int rowWith(List<Object> rows, int heading) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof TupleModel && ((TupleModel<?>) rows.get(i)).getHeadingRes() == heading) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void loaderRowUpdateAndPermissionPrompt() {
        Home h = new Home();
        // Feeding LoadingState straight to the observer shows the loader without real loading; the
        // refresh that follows must hide it again.
        new HomeLoaderObserver<>((HomeFragment) h.screen()).onChanged(LoadingState.INSTANCE);
        assertEquals(View.VISIBLE, h.view(R.id.generic_loader_parent).getVisibility());
        h.vm().refresh();
        Home.idle();
        assertEquals(View.GONE, h.view(R.id.generic_loader_parent).getVisibility());

        h.tap(R.id.action_info);
        int row = rowWith(h.rows(), R.string.permissions_needed);
        List<Integer> changed = new ArrayList<>();
        ((RecyclerView) h.view(R.id.recyclerView)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                changed.add(start);
            }
        });
        h.vm().refreshPermissions();
        Home.idle();
        // Refreshing permissions must update exactly the permissions row and nothing else in the
        // list.
        assertEquals(List.of(row), changed);
        h.tapText("Usage access");
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, h.started().getAction());
    }

    @Test
    public void contentFollowsDataOfTheShownTabOnly() throws Exception {
        // The order "3,1" puts Vocabulary and Quotes first; Facts, which it leaves out, comes
        // third, as the end of this test checks.
        prefs.edit().putString("explore_order", "3,1").commit();
        Home h = new Home();
        h.tap(R.id.action_info);
        RestrictionModel restriction = new RestrictionModel();
        BeSuccessfullApplication app = (BeSuccessfullApplication) Home.app();
        // The insert runs on a separate thread and get waits for it, since Room refuses queries on
        // the main thread by default. The info tab must then show the new count on its own.
        Executors.newSingleThreadExecutor().submit(() -> app.getAppComponent().appRepository().insertRestriction(restriction)).get();
        Home.until(() -> Home.find(h.view(R.id.recyclerView), "Restrictions set: 1") != null);
        assertNotNull(Home.find(h.view(R.id.recyclerView), "Restrictions set: 1"));

        h.tap(R.id.action_mental_wellness);
        Object rows = h.rows();
        h.screen().getUser().saveUser(new RemoteUser());
        Home.idle();
        // A user change while the mental-wellness tab is shown must leave that tab's row list as
        // the very same object, so data for other tabs does not rebuild it.
        assertSame(rows, h.rows());

        h.tap(R.id.action_knowledge_motivation);
        // Row 1 of the knowledge tab is the explore strip. Ids 1 to 4 stand for Quotes, Facts,
        // Vocabulary and Affirmations, as the reorder test shows.
        List<?> explore = ((TupleModel<?>) h.rows().get(1)).getItems();
        assertEquals("Vocabulary Quotes Facts", ((ActionItem) explore.get(0)).getTitle() + " " + ((ActionItem) explore.get(1)).getTitle()
                + " " + ((ActionItem) explore.get(2)).getTitle());
    }

    /** Screen 51 as the first tab's "All features" and the app bar's pinned "home" shortcut open it: guest to sign-in, signed in the picker, choice saved. */
    @Test
    public void goodAppShortcutOpensTheFeaturesWhereTheUserPicksThem() {
        Home h = new Home();
        h.tapText("All features");
        assertEquals(TaskLauncher.GOODAPP, h.openedCode());
        h.tap(R.id.action_secondary_menu);
        // The secondary menu pins a shortcut. Its intent is replayed into ShortcutHandlerActivity,
        // which starts the task screen with the feature's theme.
        Intent shortcut = h.activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
        Robolectric.buildActivity(ShortcutHandlerActivity.class, shortcut).create();
        Intent task = h.started();
        assertEquals(FEATURES.GOODAPP_FEATURE.getTheme(), task.getIntExtra("theme_id", 0));
        TaskActivity goodApp = Robolectric.buildActivity(TaskActivity.class, task).setup().get();
        Home.idle();
        HomeFragment features = (HomeFragment) goodApp.getSupportFragmentManager().findFragmentById(R.id.task_container);
        assertEquals("GoodApp", ((TextView) goodApp.findViewById(R.id.app_bar_heading_2)).getText().toString());
        // When hosted as a task, the features screen hides the home menu bar.
        assertEquals(View.GONE, goodApp.findViewById(R.id.home_menu_bar).getVisibility());
        goodApp.findViewById(R.id.list_edit).performClick();
        Home.idle();
        // Before any user is saved, the edit button sends the user to LoginActivity instead of
        // opening the picker.
        assertEquals(LoginActivity.class.getName(), shadowOf(goodApp).getNextStartedActivity().getComponent().getClassName());

        DbHelper user = features.getUser();
        RemoteUser signedIn = new RemoteUser();
        signedIn.setInfo(new UserInfoJson());
        // A RemoteUser with info set is enough for the edit button to open the picker.
        user.saveUser(signedIn);
        Home.idle();
        goodApp.findViewById(R.id.list_edit).performClick();
        Home.idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker lists the features in enum order, so the ordinal is the list position.
        // Confirming updates the shown list and the user's favourite features, stored by enum
        // name.
        picker.getListView().performItemClick(null, FEATURES.INTERVAL_TIMER_FEATURE.ordinal(), 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView list = goodApp.findViewById(R.id.recyclerView);
        Home.until(() -> ((FeatureListModel) ((DelegateAdapter) list.getAdapter()).items.get(1)).getFeatures().contains(FEATURES.INTERVAL_TIMER_FEATURE));
        assertTrue(((FeatureListModel) ((DelegateAdapter) list.getAdapter()).items.get(1)).getFeatures().contains(FEATURES.INTERVAL_TIMER_FEATURE));
        assertTrue(user.getUser().getFavFeatures().contains("INTERVAL_TIMER_FEATURE"));

        // The entry that opened this screen does not appear in its own list.
        assertNull(Home.find(goodApp.findViewById(R.id.recyclerView), "All features"));
    }

    /** Explore: each category opens its content screen; on a fresh install the quote card shows a seeded quote. */
    @Test
    public void exploreCategoriesOpenTheirContentScreens() {
        Home h = new Home();
        h.tap(R.id.action_knowledge_motivation);
        h.tapText("Quotes");
        // Each tap's intent is read right away, because started removes it. The quotes and
        // affirmations intents are kept to build their screens at the end.
        Intent quotes = h.started();
        assertEquals(CardFragment.QUOTE_CARD, quotes.getIntExtra("code", -1));
        h.tapText("Facts");
        assertEquals(CardFragment.FACT_CARD, h.openedCode());
        h.tapText("Vocabulary");
        assertEquals(WordWizardFragment.REQUEST_CODE, h.openedCode());
        h.tapText("Affirmations");
        Intent affirmations = h.started();
        assertEquals(CardFragment.AFFIRMATION_CARD, affirmations.getIntExtra("code", -1));

        // On a fresh install the card text comes from seeded content, so the first quote and the
        // first affirmation are known in advance.
        assertCardShows(quotes, "Small steps every day add up to big changes.");
        assertCardShows(affirmations, "I am in charge of how I spend my time.");
    }

    /** Opens the card screen that the tap started, and waits for its (seeded) text. */
    private static void assertCardShows(Intent screen, String expected) {
        TaskActivity card = Robolectric.buildActivity(TaskActivity.class, screen).setup().get();
        TextView text = card.findViewById(R.id.card_text);
        // The card loads its text after setup, hence the wait before the assertion.
        Home.until(() -> text.getText().toString().equals(expected));
        assertEquals(expected, text.getText().toString());
    }

    @Test
    public void stripItemsOpenTheirScreenOrRunTheirAction() {
        Home h = new Home();
        h.tapText("interval timer");
        // The interval-timer strip item opens screen 63 directly.
        assertEquals(63, h.openedCode());
        h.tap(R.id.action_growth_success);
        h.tapText("task dashboard");
        Intent shortcut = h.started();
        // The task-dashboard item starts an intent that carries the feature's intent code under
        // intent_code instead of a code extra.
        assertEquals(FEATURES.TASK_DASHBOARD.getIntentCode(), shortcut.getIntExtra("intent_code", -1));
    }

    @Test
    public void announcementShowsOnceAndOpensItsFeature() {
        // Of the two entries, id 6 has an expiry of 1 and must not appear. Id 5 has no expiry and
        // feature 9, so tapping it opens screen 9.
        prefs.edit().putString("server_info", "[{\"id\":6,\"heading\":\"Old\",\"expiry\":1},"
                + "{\"id\":5,\"heading\":\"Hello\",\"subHeading\":\"News\",\"url\":\"\",\"feature\":9}]").commit();
        Home h = new Home();
        h.tap(R.id.action_info);
        assertNull(Home.find(h.view(R.id.recyclerView), "Old"));
        h.tapText("Hello");
        assertEquals(9, h.openedCode());
        // The tapped id is stored in srvr_inf_id, and the card is gone after the next idle, so
        // each announcement shows only once.
        assertEquals(5, prefs.getInt("srvr_inf_id", 0));
        Home.idle();
        assertNull(Home.find(h.view(R.id.recyclerView), "Hello"));
    }

    @Test
    public void textCardSharesAndToggleRunsOnRealChangeOnly() {
        Home h = new Home();
        h.tap(R.id.action_knowledge_motivation);
        h.tapText("Thought for today");
        // Sharing the thought card shows a wait toast, then a chooser intent.
        assertEquals("Please wait", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_CHOOSER, h.started().getAction());

        h.tap(R.id.action_info);
        // btn_1 on the info tab turns the overlay preference on.
        h.tap(R.id.btn_1);
        assertTrue(prefs.getBoolean("notification_overlay", false));
        // The preference is then reset by hand and the list rebound. Binding must not fire the
        // toggle's listener, so the value stays false.
        prefs.edit().putBoolean("notification_overlay", false).commit();
        RecyclerView list = h.view(R.id.recyclerView);
        list.getAdapter().notifyDataSetChanged();
        Home.idle();
        assertEquals(false, prefs.getBoolean("notification_overlay", false));
    }

    @Test
    public void exploreReorderIsLoggedSavedAndShown() {
        Home h = new Home();
        h.tap(R.id.action_knowledge_motivation);
        h.tapText("Reorder");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((View) Home.find(dialog.getWindow().getDecorView(), "Facts").getParent()).findViewById(R.id.move_up).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Home.until(() -> "Facts".contentEquals(((ActionItem) ((TupleModel<?>) h.rows().get(1)).getItems().get(0)).getTitle()));
        // After the positive button, the new order is saved as ids: 2,1,3,4.
        assertEquals("2,1,3,4", prefs.getString("explore_order", null));
        // The reorder is also logged as a good_app analytics event whose event parameter is
        // home_explore_reorder.
        assertTrue(((FirebaseAnalytics) AnalyticsManager.analyticsLazy.getValue()).loggedEvents.stream().anyMatch(e ->
                e.name.equals("good_app") && "home_explore_reorder".equals(e.params.getString("event"))));
        // The Facts title's grandparent is the strip. Reading every child's title gives the shown
        // order, with Reorder after the categories.
        ViewGroup strip = (ViewGroup) Home.find(h.view(R.id.recyclerView), "Facts").getParent().getParent();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            shown.append(((TextView) strip.getChildAt(i).findViewById(R.id.title)).getText()).append(' ');
        }
        assertEquals("Facts Quotes Vocabulary Affirmations Reorder ", shown.toString());
    }
}
