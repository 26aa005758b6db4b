/*
 * Tests the interval timer's screens through the Ui helpers, as a user would use them. It covers
 * the model menu (edit, shortcut, delete), the limits for free users on models and states, the
 * per-state row menu, the list and model headings, starting and stopping, and the countdown
 * itself. Each model screen is a separate TaskActivity opened from the list screen; through the
 * repository and view model they share the same model objects, which several assertSame checks
 * depend on. Background saves are polled with waitFor, while countdown steps are driven by pass().
 */
package app.pomodoro.intervals;

import static app.pomodoro.intervals.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import app.services.timer.IntervalTimerController;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.TaskActivity;
import in.velmevia.besuccessful.features.pomodoro.IntervalTimerModel;
import in.velmevia.besuccessful.features.pomodoro.IntervalTimerState;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The interval timer's screens, reached from the feature (TaskLauncher) and a shortcut. */
@RunWith(RobolectricTestRunner.class)
public class IntervalsTest {
    /** A model "Run" with the states given as name, seconds, ...; its screen opened from the list. */
    private static TaskActivity runWith(Object... states) {
        // Opens the feature, creates and opens a model "Run", then adds the states in pairs. An
        // odd number of arguments, or a non-Integer in a seconds position, throws.
        TaskActivity list = openFeature();
        newModel(list, "Run");
        TaskActivity run = openModel(list, "Run");
        for (int i = 0; i < states.length; i += 2) {
            addState(run, (String) states[i], (Integer) states[i + 1]);
        }
        return run;
    }

    /**
     * On the list screen the sheet has no edit row, but it can still pin a shortcut; that
     * shortcut's intent carries code 63.
     */
    @Test public void modelMenu_editShortcutDelete() {
        TaskActivity list = openFeature();
        tap(list, R.id.menu_cta);
        assertNull(dialog().findViewById(R.id.action_edit));
        assertTrue(sheet(R.id.action_create_shortcut));
        ShortcutManager shortcuts = list.getSystemService(ShortcutManager.class);
        assertEquals(63, shortcuts.getPinnedShortcuts().get(0).getIntent().getIntExtra(TaskActivity.CODE, 0));

        // A model with no states, so only its menu is exercised.
        TaskActivity run = runWith();
        tap(run, R.id.menu_cta);
        assertTrue(sheet(R.id.action_edit));
        input("Sprint", null);
        waitFor(() -> "Sprint".equals(text(run, R.id.app_bar_heading_2)));
        tap(run, R.id.menu_cta);
        assertTrue(sheet(R.id.action_create_shortcut));
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        // The pinned shortcut is found by the label "Sprint", so it must be created after the
        // rename has been applied.
        ShortcutInfo shortcut = pinned.stream().filter(s -> s.getShortLabel().toString().equals("Sprint")).findFirst().get();
        TaskActivity fromShortcut = start(shortcut.getIntent());
        // The screen opened from the shortcut shows the same model instance as the original
        // screen.
        assertSame(model(run), model(fromShortcut));
        assertEquals("Sprint", text(fromShortcut, R.id.app_bar_heading_2));

        tap(run, R.id.menu_cta);
        assertTrue(sheet(R.id.action_delete));
        assertEquals(run.getString(R.string.sure_you_want_to_delete), message());
        yes();
        // Deleting confirms, finishes the model's screen and, once the background save ends,
        // empties the repository.
        assertTrue(run.isFinishing());
        waitFor(() -> intervals(list).repository.getModels().isEmpty());
    }

    /**
     * Free users are capped here: a third model and a fifth state are each refused with the pro
     * message, and the counts stay at 2 and 4.
     */
    @Test public void createStatesAndModels_freeCaps() {
        TaskActivity list = openFeature();
        newModel(list, "Run");
        newModel(list, "Swim");
        tap(list, R.id.add_cta);
        assertEquals(list.getString(R.string.only_pro_users_can_create_more), message());
        assertEquals(2, intervals(list).repository.getModels().size());

        TaskActivity run = openModel(list, "Run");
        for (int i = 1; i <= 4; i++) {
            addState(run, "S" + i, 10);
        }
        tap(run, R.id.add_cta);
        assertEquals(run.getString(R.string.only_pro_users_can_create_more), message());
        assertEquals(4, model(run).getStates().size());
        tap(run, R.id.menu_cta);
        assertTrue(sheet(R.id.action_delete));
        // Deleting from the model screen leaves one of the two models.
        yes();
        waitFor(() -> intervals(list).repository.getModels().size() == 1);
    }

    @Test public void stateRowMenu() {
        TaskActivity run = runWith("A", 10, "B", 20);
        List<IntervalTimerState> states = model(run).getStates();
        IntervalTimerState a = states.get(0);
        // The paste row appears only after a copy. Copying row 0 and pasting from row 1 appends a
        // new object named "A" at index 2, and after that single paste the paste row is gone
        // again.
        rowMenu(run, 0);
        assertNull("paste only after a copy", dialog().findViewById(R.id.action_paste));
        assertTrue(sheet(R.id.action_copy));
        assertEquals(run.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        rowMenu(run, 1);
        assertTrue(sheet(R.id.action_paste));
        waitFor(() -> rows(run).getChildCount() == 3);
        IntervalTimerState pasted = states.get(2);
        assertNotSame(a, pasted);
        assertEquals("A", pasted.getName());
        rowMenu(run, 2);
        assertNull("a copy is pasted once", dialog().findViewById(R.id.action_paste));
        assertTrue(sheet(R.id.action_edit));
        // Editing the pasted copy to "A2" and 15 seconds leaves the original state, "A" with 10
        // seconds, unchanged.
        input("A2", "15");
        assertEquals("A", a.getName());
        assertEquals(10, a.getSeconds());

        // "Add task" on row 0 inserts the new state directly after it, at index 1.
        rowMenu(run, 0);
        assertTrue(sheet(R.id.action_add_task));
        input("After A", "5");
        waitFor(() -> rows(run).getChildCount() == 4);
        assertEquals("After A", states.get(1).getName());
        rowMenu(run, 1);
        assertTrue(sheet(R.id.action_delete));
        yes();
        waitFor(() -> rows(run).getChildCount() == 3);
        // After the delete, the repository's saved model still holds the edited copy, "A2", as its
        // third state.
        IntervalTimerModel saved = intervals(run).repository.getModels().get(0);
        assertEquals("A2", saved.getStates().get(2).getName());

        // Starting from row 1 switches to the timer fragment with state "B" active.
        rowMenu(run, 1);
        assertTrue(sheet(R.id.action_start));
        assertTrue(shown(run) instanceof IntervalTimerFragment);
        assertEquals("B", intervals(run).timerController.getActiveTimer().getState().getName());
    }

    @Test public void stateListRefresh() {
        TaskActivity list = openFeature();
        assertEquals(list.getString(R.string.interval_timer_name), text(list, R.id.app_bar_heading_2));
        // The list screen shows the feature name as its heading and a read-only adapter; adding a
        // model does not change the heading.
        assertFalse(intervals(list).adapter.getValue().editable);
        newModel(list, "Run");
        assertEquals("no model: heading kept", list.getString(R.string.interval_timer_name), text(list, R.id.app_bar_heading_2));

        TaskActivity run = openModel(list, "Run");
        assertEquals("Run", text(run, R.id.app_bar_heading_2));
        addState(run, "Work", 90);
        View row = rows(run).getChildAt(0);
        assertEquals("Work", ((android.widget.TextView) row.findViewById(R.id.state_name_tv)).getText().toString());
        // 90 seconds is shown as minutes:seconds, 1 * 60 + 30, so "1:30".
        assertEquals("1:30", ((android.widget.TextView) row.findViewById(R.id.state_time_tv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.state_menu).getVisibility());
    }

    /**
     * On the list screen no model is selected, so start leaves the controller without an active
     * timer.
     */
    @Test public void startStop_andNoModel() {
        TaskActivity list = openFeature();
        tap(list, R.id.timer_cta);
        IntervalTimerFragment idle = (IntervalTimerFragment) shown(list);
        tap(list, R.id.start_stop_cta);
        assertNull("no model: start does nothing", idle.getTimerController().getActiveTimer());

        TaskActivity run = runWith("Work", 3, "Rest", 2);
        tap(run, R.id.timer_cta);
        IntervalTimerFragment timer = (IntervalTimerFragment) shown(run);
        assertSame(model(run), timer.selectedModel);
        tap(run, R.id.start_stop_cta);
        IntervalTimerController controller = timer.getTimerController();
        // Starting from a model runs its first state (index 0), relabels the button to stop and
        // keeps the screen on.
        assertEquals(0, controller.getActiveTimer().index);
        assertEquals(run.getString(R.string.timer_stop), text(run, R.id.start_stop_cta));
        assertTrue(timer.getView().getKeepScreenOn());
        // Stopping asks for confirmation first; Yes clears the active timer and restores the start
        // label.
        tap(run, R.id.start_stop_cta);
        assertEquals(run.getString(R.string.sure_you_want_to_stop), message());
        yes();
        assertNull(controller.getActiveTimer());
        assertEquals(run.getString(R.string.timer_start), text(run, R.id.start_stop_cta));
    }

    /**
     * Traces the run "Work" 3 s then "Rest" 2 s. After 1 s, Work shows 0:02; 2 s later it reaches
     * 0 and the timer moves to index 1, Rest 0:02. After another second, a stop followed by 5 s
     * leaves no active timer and an empty label. Restarting at index 1 gives Rest its 2 s, which
     * pass(3) outlasts, and since it is the last state the run ends.
     */
    @Test public void countdown() {
        TaskActivity run = runWith("Work", 3, "Rest", 2);
        tap(run, R.id.timer_cta);
        IntervalTimerController controller = ((IntervalTimerFragment) shown(run)).getTimerController();
        tap(run, R.id.start_stop_cta);
        assertEquals("Work 0:03", text(run, R.id.timer_tv));
        pass(1);
        assertEquals("Work 0:02", text(run, R.id.timer_tv));
        pass(2);
        assertEquals("at 0 the parent moves on", 1, controller.getActiveTimer().index);
        assertEquals("Rest 0:02", text(run, R.id.timer_tv));
        pass(1);
        controller.stop();
        pass(5);
        assertNull(controller.getActiveTimer());
        assertEquals("an inactive frame stops early", "", text(run, R.id.timer_tv));
        controller.start(model(run), 1);
        pass(3);
        assertNull("the last state ends the run", controller.getActiveTimer());
    }
}
