/*
 * Robolectric tests of the task dashboard, opened the way the home screen opens it and driven
 * through the Dash helpers. They cover the menu sheet (shortcuts, the group board, the streak
 * board, editing and deleting a group), the add sheet with its limit of two groups for free users,
 * the habit and task pickers, the task-list notification, the timer, the long-click summary sheet,
 * logging entries, and the list and grid views. menu and add press a toolbar button and then tap a
 * row of the sheet that opens.
 */
package app.alnenix;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import app.components.list.TaskClickData;
import app.data.local.TaskDashboardEntry;
import app.data.local.TaskEntity;
import app.navigation.TaskLauncher;
import app.ui.habit.AlarmCategory;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.TaskActivity;
import in.velmevia.besuccessful.ui.task_calendar.TaskGroupEntity;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The task dashboard as the home screen opens it (TaskLauncher, FEATURES.TASK_DASHBOARD). */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static TaskGroupEntity group(TaskDashboardFragment f, String name, TaskEntity... tasks) {
        // The group takes the given tasks' ids. It is saved and selected, so the menu actions that
        // follow apply to it.
        TaskGroupEntity group = new TaskGroupEntity(name);
        for (TaskEntity task : tasks) {
            group.getTaskIds().add(task.id);
        }
        f.groupStore.save(group);
        f.selectGroup(group);
        Dash.idle();
        return group;
    }

    private static void menu(TaskDashboardFragment f, int id) {
        f.requireView().findViewById(R.id.menu_button).performClick();
        Dash.sheet(id);
    }

    private static void add(TaskDashboardFragment f, int id) {
        f.requireView().findViewById(R.id.add_button).performClick();
        Dash.sheet(id);
    }

    private static String message() {
        return String.valueOf(((TextView) Dash.alert().findViewById(android.R.id.message)).getText());
    }

    @Test public void menuShortcutBoardsAndStreaks() throws Exception {
        TaskDashboardFragment f = Dash.open();
        Activity host = f.requireActivity();
        TaskEntity read = Dash.task(f, "Read");
        TaskGroupEntity study = group(f, "Study", read);
        menu(f, R.id.action_create_shortcut);
        ShortcutManager shortcuts = host.getSystemService(ShortcutManager.class);
        // With a group selected, the pinned shortcut is labelled with the group's name and its
        // intent carries the group's id and the dashboard code.
        ShortcutInfo pinned = shortcuts.getPinnedShortcuts().get(0);
        assertEquals("Study", pinned.getShortLabel().toString());
        assertEquals(study.getId(), pinned.getIntent().getStringExtra("group_id"));
        assertEquals(TaskLauncher.TASK_DASHBOARD, pinned.getIntent().getIntExtra(TaskActivity.CODE, 0));

        menu(f, R.id.action_group_dashboard);
        Intent board = Dash.started(host);
        // The group board's intent carries only the group's task ids. Opening it also records
        // TASK_DASHBOARD as a used feature in "prefs".
        assertArrayEquals(new long[]{read.id}, board.getLongArrayExtra("task_ids"));
        assertTrue(host.getSharedPreferences("prefs", 0).getBoolean("feature_used_TASK_DASHBOARD", false));
        TaskDashboardFragment groupBoard = (TaskDashboardFragment) Dash.host(board);
        assertEquals("Study", Dash.text(groupBoard.requireActivity(), R.id.board_title));
        assertEquals(1, Dash.rows(groupBoard).getAdapter().getItemCount());

        TaskDashboardEntry done = new TaskDashboardEntry();
        done.task = read.id;
        // One completion entry for Read gives that task a streak of 1.
        f.repository.addEntry(done, null);
        menu(f, R.id.action_streak_board);
        Intent streaks = Dash.started(host);
        assertEquals(TaskLauncher.STREAK_BOARD, streaks.getIntExtra(TaskActivity.CODE, 0));
        StreakBoardFragment streakBoard = (StreakBoardFragment) Dash.host(streaks);
        android.view.ViewGroup streakRows = streakBoard.requireView().findViewById(R.id.streak_rows);
        // The rows fill in after the board opens. The test waits for two children and reads Read's
        // line from the second.
        Dash.until(() -> streakRows.getChildCount() == 2);
        TextView streak = (TextView) streakRows.getChildAt(1);
        assertEquals("Read: 1 days", streak.getText().toString());

        menu(f, R.id.action_dashboard);
        assertEquals(TaskLauncher.TASK_DASHBOARD, Dash.started(host).getIntExtra(TaskActivity.CODE, 0));
        // After "All tasks" is selected, the shortcut is created under the id TASK_DASHBOARD
        // instead of a group's.
        f.selectGroup(null);
        menu(f, R.id.action_create_shortcut);
        assertTrue(shortcuts.getPinnedShortcuts().stream().anyMatch(s -> s.getId().equals("TASK_DASHBOARD")));
    }

    @Test public void groupBoardNeedsTasksAndAGroup() throws Exception {
        TaskDashboardFragment f = Dash.open();
        menu(f, R.id.action_group_dashboard);
        // With no group at all the group board reports an error. An empty group gives "No task
        // found" instead, and neither case starts an activity.
        assertEquals("Some error occurred", ShadowToast.getTextOfLatestToast());
        group(f, "Empty");
        menu(f, R.id.action_group_dashboard);
        assertEquals("No task found", ShadowToast.getTextOfLatestToast());
        assertNull(Dash.started(f.requireActivity()));
    }

    @Test public void editOrDeleteAGroup() throws Exception {
        TaskDashboardFragment f = Dash.open();
        menu(f, R.id.action_delete);
        // Delete needs a selected group. Without one, no confirmation dialog appears.
        assertFalse("no group, no dialog", ShadowDialog.getLatestDialog() instanceof AlertDialog);
        group(f, "Study");
        menu(f, R.id.action_edit);
        // The editor is pre-filled with the group's current name. The negative button closes it
        // without changes.
        assertEquals("Study", ((EditText) Dash.alert().findViewById(R.id.group_name_input)).getText().toString());
        Dash.button(DialogInterface.BUTTON_NEGATIVE);
        menu(f, R.id.action_delete);
        assertEquals("Are you sure you want to delete this?", message());
        Dash.yes();
        // Confirming the delete removes the group from the store and clears the view model's
        // selected group.
        assertTrue(f.groupStore.getAll().isEmpty());
        assertNull(f.requireViewModel().taskGroup);
    }

    @Test public void editOnAllTasksOpensNoNewGroupPastTheFreeCap() throws Exception {
        TaskDashboardFragment f = Dash.open();
        group(f, "G1");
        group(f, "G2");
        // Two groups already exist and none is selected, so edit would create a new group. The
        // free limit of two blocks it, so no editor opens and the count stays at 2.
        f.selectGroup(null);
        menu(f, R.id.action_edit);
        assertFalse("no group, no editor", ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(2, f.groupStore.getAll().size());
    }

    @Test public void addATaskOrAGroup_freeCapOfTwoGroups() throws Exception {
        TaskDashboardFragment f = Dash.open();
        add(f, R.id.action_task);
        ((EditText) Dash.alert().findViewById(R.id.new_task_name)).setText("Run");
        Dash.yes();
        Dash.until(() -> Dash.rows(f).getAdapter().getItemCount() == 1);
        // The new task appears as the first row, titled "Run".
        assertEquals("Run", ((TaskDashboardListViewHolder) Dash.rows(f).findViewHolderForAdapterPosition(0)).binding.title.getText().toString());
        for (String name : Arrays.asList("G1", "G2")) {
            // Each new group goes through the name dialog and then a task picker, which the
            // negative button dismisses.
            add(f, R.id.action_task_group);
            ((EditText) Dash.alert().findViewById(R.id.group_name_input)).setText(name);
            Dash.yes();
            Dash.button(DialogInterface.BUTTON_NEGATIVE); // the task picker that follows
        }
        assertEquals(2, f.groupStore.getAll().size());
        // The group created last becomes the selected one.
        assertEquals("G2", f.requireViewModel().taskGroup.getName());
        add(f, R.id.action_task_group);
        // A third group is refused with the pro message, and the store is unchanged.
        assertEquals("Only pro users can create more", message());
        assertEquals(2, f.groupStore.getAll().size());
    }

    @Test public void pickWhatToAdd() throws Exception {
        TaskDashboardFragment f = Dash.open();
        TaskEntity run = Dash.task(f, "Run");
        TaskGroupEntity group = group(f, "Morning");
        add(f, R.id.action_task);
        // The neutral button of the new-task dialog opens a sheet for choosing where the task
        // comes from.
        Dash.button(DialogInterface.BUTTON_NEUTRAL);
        Dash.sheet(R.id.action_habit);
        assertEquals("Reading", Dash.itemText(0));
        Dash.item(0);
        // The habit picked from the list is stored as a task with the habit-builder category. Run
        // came first, so the habit is at index 1.
        TaskEntity reading = f.repository.getTasks().get(1);
        assertEquals(AlarmCategory.getUid(AlarmCategory.HABIT_BUILDER), reading.category);
        add(f, R.id.action_task);
        Dash.button(DialogInterface.BUTTON_NEUTRAL);
        Dash.sheet(R.id.action_task);
        assertEquals("Run", Dash.itemText(0));
        Dash.item(0);
        // Both the task made from the habit and the picked task Run were added to the selected
        // group, in the order they were added.
        assertEquals(Arrays.asList(reading.id, run.id), Arrays.asList(f.groupStore.find(group.getId()).getTaskIds().toArray()));
        Dash.until(() -> Dash.rows(f).getAdapter().getItemCount() == 2);
        android.app.Dialog last = ShadowDialog.getLatestDialog();
        // An id that DashboardSectionSelector does not handle opens no dialog, so the latest
        // dialog stays the same object.
        new DashboardSectionSelector(f, entry -> Unit.INSTANCE).invoke(R.id.action_delete);
        Dash.idle();
        assertSame("unknown ids are ignored", last, ShadowDialog.getLatestDialog());
    }

    @Test public void addTasksToAGroup_noDuplicates() throws Exception {
        TaskDashboardFragment f = Dash.open();
        TaskEntity a = Dash.task(f, "A");
        TaskEntity b = Dash.task(f, "B");
        TaskGroupEntity group = group(f, "G", a);
        menu(f, R.id.action_edit);
        // Accepting the editor leads to the picker. The picker offers only B, because A is already
        // in the group.
        Dash.yes();
        assertEquals("B", Dash.itemText(0));
        Dash.item(0);
        Dash.yes();
        assertEquals(Arrays.asList(a.id, b.id), Arrays.asList(f.groupStore.find(group.getId()).getTaskIds().toArray()));
        // The updater is given tasks that are all already in the group, and the group still holds
        // two ids, so existing ids are not added again.
        new TaskGroupTaskIdsUpdater(f, f.requireViewModel().taskGroup).invoke(Arrays.asList(b, a));
        assertEquals(2, f.groupStore.find(group.getId()).getTaskIds().size());
    }

    @Test public void postTheTaskList_notAnEmptyOne() throws Exception {
        TaskDashboardFragment f = Dash.open();
        NotificationManager notifications = f.requireContext().getSystemService(NotificationManager.class);
        // An empty task list posts no notification. After a task is stored, the notification under
        // NOTIFICATION_ID shows its name.
        new TaskListChangeHandler(f).invoke(Collections.emptyList());
        assertEquals(0, org.robolectric.Shadows.shadowOf(notifications).getAllNotifications().size());
        Dash.task(f, "Read");
        android.app.Notification posted = org.robolectric.Shadows.shadowOf(notifications).getNotification(TaskDashboardFragment.NOTIFICATION_ID);
        assertEquals("Read", posted.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
    }

    @Test public void selectATaskRow_notATaskIsAnError() throws Exception {
        TaskDashboardFragment f = Dash.open();
        TaskEntity read = Dash.task(f, "Read");
        // Tapping a row makes that task the timer's task. The toggle starts the timer, and the
        // label then shows "(running)".
        Dash.row(f, 0).performClick();
        Dash.idle();
        assertEquals("Read", Dash.text(f.requireActivity(), R.id.timer_task));
        f.requireView().findViewById(R.id.timer_toggle).performClick();
        assertTrue(f.requireViewModel().timerController.isRunning(read));
        assertEquals("Read (running)", Dash.text(f.requireActivity(), R.id.timer_task));
        // A click payload that is not a task produces the error toast.
        new TaskGroupSelectionAction(f, new TaskClickData("not a task")).invoke();
        assertEquals("Some error occurred", ShadowToast.getTextOfLatestToast());
    }

    @Test public void summaryActions() throws Exception {
        TaskDashboardFragment f = Dash.open();
        TaskEntity read = Dash.task(f, "Read");
        Dash.row(f, 0).performLongClick();
        Dash.sheet(R.id.action_timer);
        assertTrue(f.requireViewModel().timerController.isRunning(read));
        // Each of these summary actions starts an activity that carries the selected task's id.
        for (int action : new int[]{R.id.action_activity, R.id.action_edit, R.id.action_share}) {
            Dash.row(f, 0).performLongClick();
            Dash.sheet(action);
            assertArrayEquals(new long[]{read.id}, Dash.started(f.requireActivity()).getLongArrayExtra("task_ids"));
        }
        Dash.row(f, 0).performLongClick();
        // No onDismiss callback is set yet, so close must not fail.
        Dash.sheet(R.id.action_close); // no dismiss callback: nothing
        AtomicBoolean dismissed = new AtomicBoolean();
        f.getSummaryViewModel().onDismiss = () -> {
            dismissed.set(true);
            return Unit.INSTANCE;
        };
        Dash.row(f, 0).performLongClick();
        Dash.sheet(R.id.action_close);
        assertTrue(dismissed.get());
    }

    @Test public void logACompletionEntry_cancelChangesNothing() throws Exception {
        TaskDashboardFragment f = Dash.open();
        TaskEntity read = Dash.task(f, "Read");
        f.requireViewModel().timerController.toggle(read);
        Dash.row(f, 0).performLongClick();
        Dash.sheet(R.id.action_log_entry);
        // Cancelling the entry dialog stores nothing and leaves the timer running.
        Dash.button(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Dash.entries(f.repository, read.id).isEmpty());
        assertTrue(f.requireViewModel().timerController.isRunning(read));
        Dash.row(f, 0).performLongClick();
        Dash.sheet(R.id.action_log_entry);
        ((EditText) Dash.alert().findViewById(R.id.entry_value)).setText("3");
        Dash.yes();
        List<TaskDashboardEntry> entries = Dash.entries(f.repository, read.id);
        // The typed 3 is stored as the entry's value, and saving stops the running timer.
        assertEquals(3f, entries.get(0).value, 0f);
        assertFalse(f.requireViewModel().timerController.isRunning(read));
        // The subtitle counts entries, not values: one entry with value 3 shows "1 today".
        Dash.until(() -> "1 today".equals(((TaskDashboardListViewHolder) Dash.rows(f).findViewHolderForAdapterPosition(0)).binding.subtitle.getText().toString()));
    }

    @Test public void listAndGridRows() throws Exception {
        TaskDashboardFragment f = Dash.open();
        Dash.task(f, "Read");
        TaskDashboardListViewHolder line = (TaskDashboardListViewHolder) Dash.rows(f).findViewHolderForAdapterPosition(0);
        // A list row shows the task's type and today's status. view_mode switches to a grid
        // layout, whose cells show the title.
        assertEquals("Tracker task", line.binding.taskName.getText().toString());
        assertEquals("Not done today", line.binding.subtitle.getText().toString());
        f.requireView().findViewById(R.id.view_mode).performClick();
        TaskDashboardGridViewHolder cell = (TaskDashboardGridViewHolder) Dash.rows(f).findViewHolderForAdapterPosition(0);
        assertEquals("Read", cell.binding.title.getText().toString());
        assertTrue(Dash.rows(f).getLayoutManager() instanceof GridLayoutManager);
    }
}
