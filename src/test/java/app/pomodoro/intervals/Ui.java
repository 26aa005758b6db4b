/*
 * Static helpers that drive the interval timer's screens under Robolectric. openFeature() starts
 * the feature from MainActivity through TaskLauncher, and start() builds the resulting
 * TaskActivity, waiting until its view model has loaded. tap, sheet, input and yes click and then
 * idle the main looper, so each step is complete before the next one. waitFor polls real time for
 * background saves; pass() advances the looper clock for timers. All dialog helpers act on the
 * latest dialog Robolectric has seen.
 */
package app.pomodoro.intervals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.navigation.TaskLauncher;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.MainActivity;
import in.velmevia.besuccessful.activity.TaskActivity;
import in.velmevia.besuccessful.features.pomodoro.IntervalTimerModel;
import in.velmevia.besuccessful.other.FEATURES;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The interval timer's screens driven as a user would: the feature from the main activity, taps, dialogs. */
class Ui {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the seconds pass on the main looper, one at a time. */
    static void pass(int seconds) {
        // Advances the looper clock one second per step rather than all at once, so a tick that
        // reposts itself each second runs once per step.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Waits for background (IO) work, handling the main looper meanwhile. */
    static void waitFor(BooleanSupplier done) {
        // Polls for up to 10 s of real time, idling the main looper every 10 ms so results posted
        // from background threads arrive. After a final idle it fails with "timed out" if the
        // condition still does not hold.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The interval timer as the home screen opens it: TaskLauncher with the feature's intent code. */
    static TaskActivity openFeature() {
        // MainActivity only serves as the context for startTask; the intent it records is then
        // built into a TaskActivity by start().
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TaskLauncher.INSTANCE.startTask(FEATURES.INTERVAL_TIMER_FEATURE.getIntentCode(), main);
        return start(shadowOf(main).getNextStartedActivity());
    }

    static TaskActivity start(Intent intent) {
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        IntervalsFragment screen = intervals(activity);
        // Waits until both the models and the states LiveData hold values, so callers can read
        // lists without nulls.
        waitFor(() -> screen.viewmodel.models.getValue() != null && screen.viewmodel.states.getValue() != null);
        return activity;
    }

    static IntervalsFragment intervals(TaskActivity activity) {
        // Finds the fragment by its tag; callers dereference the result, so a screen without that
        // fragment fails with a NullPointerException.
        return (IntervalsFragment) activity.getSupportFragmentManager().findFragmentByTag("IntervalsFragment");
    }

    static Fragment shown(TaskActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.task_container);
    }

    static IntervalTimerModel model(TaskActivity activity) {
        return intervals(activity).viewmodel.currentModel;
    }

    static void tap(TaskActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row of the shown action sheet; false when the sheet has no such row. */
    static boolean sheet(int id) {
        // Returns false without clicking when the row is absent, so assertTrue(sheet(id)) both
        // checks that the row exists and taps it.
        View row = dialog().findViewById(id);
        if (row == null) {
            return false;
        }
        row.performClick();
        idle();
        return true;
    }

    /** Fills the shown input dialog (null = leave the field) and taps Save. */
    static void input(String name, String number) {
        // Assumes the latest dialog is an AlertDialog with both input fields; a null argument
        // leaves that field as the dialog set it.
        AlertDialog dialog = (AlertDialog) dialog();
        if (name != null) {
            ((EditText) dialog.findViewById(R.id.input_name)).setText(name);
        }
        if (number != null) {
            ((EditText) dialog.findViewById(R.id.input_number)).setText(number);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Yes on the shown confirmation or pro dialog. */
    static void yes() {
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed action's handlers run before the caller asserts.
        idle();
    }

    static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    static String text(TaskActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** "+" on the list screen: a new model, saved. */
    static void newModel(TaskActivity list, String name) {
        // Counts the view model's list before tapping, then waits for exactly one more entry, the
        // model saved by the background work.
        int before = intervals(list).viewmodel.models.getList().size();
        tap(list, R.id.add_cta);
        input(name, null);
        waitFor(() -> intervals(list).viewmodel.models.getList().size() == before + 1);
    }

    /** Taps the model's row on the list screen and opens the screen it starts. */
    static TaskActivity openModel(TaskActivity list, String name) {
        // Clicks every row whose text equals the name; if none matches, no activity is started and
        // start() receives null.
        LinearLayout rows = list.findViewById(R.id.models_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(name)) {
                rows.getChildAt(i).performClick();
            }
        }
        return start(shadowOf(list).getNextStartedActivity());
    }

    /** "+" on a model's screen: a state at the end, saved. */
    static void addState(TaskActivity screen, String name, int seconds) {
        // The state count is read from the model before the tap, and the wait ends when the view
        // model's states list is one longer.
        int before = model(screen).getStates().size();
        tap(screen, R.id.add_cta);
        input(name, String.valueOf(seconds));
        waitFor(() -> intervals(screen).viewmodel.states.getValue().size() == before + 1);
    }

    static RecyclerView rows(TaskActivity screen) {
        RecyclerView list = screen.findViewById(R.id.state_list);
        // Measures and lays the list out at 1080 by 1920, so the RecyclerView creates child rows
        // that getChildAt can return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The menu button of the row at index. */
    static void rowMenu(TaskActivity screen, int index) {
        // Lays the list out first, so index counts among the rows currently laid out.
        rows(screen).getChildAt(index).findViewById(R.id.state_menu).performClick();
        idle();
    }
}
