/*
 * Static helpers that drive the dashboard screens under Robolectric. Nearly every helper idles the
 * main looper before or after acting, so posted work (fragment transactions, adapter updates,
 * dialog display) has run before anything is read. open and host reproduce the real launch path:
 * an intent from TaskLauncher is hosted in a fresh TaskActivity. until is the shared polling loop
 * for background work, and rows lays the list out at a fixed size so its view holders exist.
 */
package app.alnenix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.data.local.TaskDashboardEntry;
import app.data.local.TaskEntity;
import app.navigation.TaskLauncher;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.MainActivity;
import in.velmevia.besuccessful.activity.TaskActivity;
import in.velmevia.besuccessful.other.FEATURES;
import in.velmevia.besuccessful.ui.task_calendar.TaskRepository;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test support: the dashboard and habit screens as a user reaches them, and their dialogs. */
public final class Dash {
    private Dash() {
    }

    /** The dashboard as the home screen opens it: TaskLauncher with the feature's code, in TaskActivity. */
    public static TaskDashboardFragment open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TaskLauncher.INSTANCE.startTask(FEATURES.TASK_DASHBOARD.getIntentCode(), main);
        // The intent TaskLauncher started is taken from MainActivity's queue and hosted in its own
        // TaskActivity.
        return (TaskDashboardFragment) host(shadowOf(main).getNextStartedActivity());
    }

    /** The screen of an intent the app started. */
    public static Fragment host(Intent intent) {
        // setup drives the activity to resumed. The idle that follows lets the fragment
        // transaction commit before task_container is looked up.
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.task_container);
    }

    public static Intent started(Activity activity) {
        // Robolectric removes the intent it returns, so each call yields the next started
        // activity, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static TaskEntity task(TaskDashboardFragment f, String name) throws InterruptedException {
        return show(f, new TaskEntity(name, TaskEntity.TRACKER, 0));
    }

    /** Stores the task and waits until the dashboard shows it. */
    public static TaskEntity show(TaskDashboardFragment f, TaskEntity task) throws InterruptedException {
        f.repository.saveTask(task);
        f.requireViewModel().load();
        // The expected count is read from the view model right after load. The adapter is then
        // polled until it shows the same number of rows.
        int shown = f.requireViewModel().tasks.getValue().size();
        until(() -> rows(f).getAdapter().getItemCount() == shown);
        return task;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before any idling, so one that is already true returns at once.
        // Otherwise each round runs main-looper work and sleeps 10 ms to let background threads
        // progress. The assertion fails with "timed out" after 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(10);
        }
    }

    /** The task's stored entries, once the entry work queued so far is done. */
    public static List<TaskDashboardEntry> entries(TaskRepository repository, long taskId) throws InterruptedException {
        AtomicReference<List<TaskDashboardEntry>> result = new AtomicReference<>();
        // The range 0 to Long.MAX_VALUE takes in every timestamp. Only null means the answer is
        // still pending, so an empty list counts as delivered.
        repository.loadEntries(new long[]{taskId}, 0, Long.MAX_VALUE, result::set);
        until(() -> result.get() != null);
        return result.get();
    }

    /** Taps the row of an action sheet (or any view with the id) in the latest dialog. */
    public static void sheet(int id) {
        idle();
        // If the latest dialog has no view with this id, findViewById returns null and the click
        // throws.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    public static AlertDialog alert() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cast throws if the latest dialog is not an AlertDialog, for example an action sheet.
        return (AlertDialog) dialog;
    }

    public static void button(int which) {
        alert().getButton(which).performClick();
        idle();
    }

    public static void yes() {
        button(DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps the item of the latest list dialog. */
    public static void item(int position) {
        // There is no row view to pass, so null is used, and the position doubles as the item id.
        alert().getListView().performItemClick(null, position, position);
        idle();
    }

    public static String itemText(int position) {
        return String.valueOf(alert().getListView().getAdapter().getItem(position));
    }

    /** The dashboard's rows, laid out. */
    public static RecyclerView rows(TaskDashboardFragment f) {
        idle();
        RecyclerView list = f.requireView().findViewById(R.id.task_list);
        // Without a window the RecyclerView creates no view holders. An exact 1080x1920 measure
        // and layout makes it bind the rows that fit, so findViewHolderForAdapterPosition returns
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    public static View row(TaskDashboardFragment f, int position) {
        // A row that is not laid out within 1920 px has no holder, and this call then throws.
        return rows(f).findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(FragmentActivity activity, int id) {
        return String.valueOf(((android.widget.TextView) activity.findViewById(id)).getText());
    }
}
