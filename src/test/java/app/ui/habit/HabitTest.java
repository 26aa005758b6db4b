/*
 * Drives the habit screens through the task dashboard that Dash.open returns. A click on the
 * dashboard's new-habit button, or on a row's long-press menu, starts a screen, and the Intent it
 * started goes to Dash.host to get the hosted fragment. editor and details are those two ways in.
 * The tests then click the fragments' views and check both the text on screen and what reached the
 * repository. Saving and logging finish after the click, so the tests wait with Dash.until before
 * checking the dashboard or the status line.
 */
package app.ui.habit;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import app.alnenix.TaskDashboardFragment;
import app.alnenix.Dash;
import app.data.local.TaskEntity;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.TaskActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The habit editor (the dashboard's New habit) and a habit's details (its summary's Activity). */
@RunWith(RobolectricTestRunner.class)
public class HabitTest {
    /**
     * Checks that the started screen carries HabitEditorFragment.TASK_CODE under TaskActivity.CODE
     * before the cast, so a tap that opens some other screen fails on this assertion rather than
     * with a ClassCastException.
     */
    private static HabitEditorFragment editor(TaskDashboardFragment dashboard) {
        dashboard.requireView().findViewById(R.id.new_habit).performClick();
        Intent intent = Dash.started(dashboard.requireActivity());
        assertEquals(HabitEditorFragment.TASK_CODE, intent.getIntExtra(TaskActivity.CODE, 0));
        return (HabitEditorFragment) Dash.host(intent);
    }

    /**
     * Puts the given habit on the dashboard and long-presses row 0, which must be that habit.
     * Choosing the Activity action from the sheet then starts the habit's details screen.
     */
    private static HabitDetailsFragment details(TaskDashboardFragment dashboard, TaskEntity habit) throws InterruptedException {
        Dash.show(dashboard, habit);
        Dash.row(dashboard, 0).performLongClick();
        Dash.sheet(R.id.action_activity);
        return (HabitDetailsFragment) Dash.host(Dash.started(dashboard.requireActivity()));
    }

    @Test public void pickTheHabitToQuitAndToBuild() {
        HabitEditorFragment editor = editor(Dash.open());
        editor.habitEditView.badHabitText.performClick();
        assertEquals("Scrolling social media", Dash.itemText(0));
        Dash.item(0);
        assertEquals("Scrolling social media", editor.habitEditView.getBadHabitText());
        // Picking list position 0 stores habitId 1, so the stored id is one more than the position
        // in this list.
        assertEquals(1, editor.habit.habitId);
        editor.habitEditView.goodHabitText.performClick();
        assertEquals("Reading", Dash.itemText(0));
        // The good-habit list starts with Reading, and position 1 gives Meditation, which is both
        // shown and written into the habit's metadata, read back with the editor's Gson.
        Dash.item(1);
        assertEquals("Meditation", editor.habitEditView.goodHabitText.getText().toString());
        assertEquals("Meditation", editor.habit.getMetaData(editor.gson).getGoodHabitName());
    }

    @Test public void saveAHabit_refusedWithoutHabitOrMotivation() throws Exception {
        TaskDashboardFragment dashboard = Dash.open();
        HabitEditorFragment editor = editor(dashboard);
        // Save checks the bad habit first and the motivation second; each refusal is only a toast
        // and leaves the editor open.
        editor.habitEditView.save.performClick();
        assertEquals("Pick the bad habit you want to quit", ShadowToast.getTextOfLatestToast());
        editor.habitEditView.badHabitText.performClick();
        Dash.item(1);
        editor.habitEditView.save.performClick();
        assertEquals("Add a motivation: write why, or pick a picture", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.requireActivity().isFinishing());
        // Typed text alone is enough as a motivation, even with no picture.
        editor.habitEditView.motivationText.setText("Sleep better");
        editor.habitEditView.save.performClick();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.requireActivity().isFinishing());
        // The saved habit reaches the dashboard later than the click, so the test waits for one
        // row before reading the repository.
        Dash.until(() -> Dash.rows(dashboard).getAdapter().getItemCount() == 1);
        TaskEntity habit = dashboard.repository.getTasks().get(0);
        // Position 1 of the bad-habit list is saved under the name Phone in bed, in the
        // habit-breaker category.
        assertEquals("Phone in bed", habit.name);
        assertEquals(AlarmCategory.getUid(AlarmCategory.HABIT_BREAKER), habit.category);
        assertEquals("Sleep better", habit.getMetaData(editor.gson).getMotivationText());
    }

    @Test public void logTodaysEntry_cancelChangesNothing() throws Exception {
        TaskDashboardFragment dashboard = Dash.open();
        TaskEntity habit = new TaskEntity("Reading", AlarmCategory.getUid(AlarmCategory.HABIT_BUILDER), 1);
        HabitDetailsFragment details = details(dashboard, habit);
        HabitDetailsViews views = HabitDetailsFragment.getViews(details);
        // A habit with no entry reports that nothing is logged today; the status is filled in
        // after the screen appears, hence the wait.
        Dash.until(() -> "Not logged today".contentEquals(views.status.getText()));
        views.cta.performClick();
        // The button stays disabled while its dialog is open, so a second tap cannot stack another
        // dialog; cancelling enables it again.
        assertFalse("no second dialog", views.cta.isEnabled());
        assertEquals("Reading", ((TextView) Dash.alert().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        Dash.button(DialogInterface.BUTTON_NEGATIVE);
        Dash.until(views.cta::isEnabled);
        // Cancel writes no entry. The next confirm writes one entry with value 1, and the status
        // then shows that count in parentheses.
        assertTrue(Dash.entries(details.repository, habit.id).isEmpty());
        views.cta.performClick();
        Dash.yes();
        Dash.until(() -> "Logged today (1)".contentEquals(views.status.getText()));
        assertEquals(1f, Dash.entries(details.repository, habit.id).get(0).value, 0f);
    }

    @Test public void markAHabitAsNotDoing_onlyAfterYes() throws Exception {
        TaskDashboardFragment dashboard = Dash.open();
        TaskEntity habit = new TaskEntity("Reading", AlarmCategory.getUid(AlarmCategory.HABIT_BUILDER), 1);
        HabitDetailsFragment details = details(dashboard, habit);
        // The not-doing flag is written only after the dialog's positive button; the negative
        // button leaves it false.
        HabitDetailsFragment.getViews(details).notDoing.performClick();
        assertEquals("Stop tracking this habit?", ((TextView) Dash.alert().findViewById(android.R.id.message)).getText().toString());
        Dash.button(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(details.repository.getTask(habit.id).notDoing);
        HabitDetailsFragment.getViews(details).notDoing.performClick();
        Dash.yes();
        assertTrue(details.repository.getTask(habit.id).notDoing);
        assertEquals("Marked as not doing", ShadowToast.getTextOfLatestToast());
        // Confirming closes the details screen and removes the habit from the dashboard, so its
        // row count falls to zero.
        assertTrue(details.requireActivity().isFinishing());
        Dash.until(() -> Dash.rows(dashboard).getAdapter().getItemCount() == 0);
    }
}
