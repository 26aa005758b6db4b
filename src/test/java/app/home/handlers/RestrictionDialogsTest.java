/*
 * Covers three dialogs of the restrictions screen: the strict-mode code lock shown when the screen
 * opens, renaming a group, and the editor that sets a new restriction's kind and limit. Each test
 * builds its state with Restr's static helpers, opens the screen with Restr.open and clicks
 * through real views and dialogs. Stored rows are then checked through RestrictionScreenTest's
 * lookups, with Restr.until waiting where saving finishes later. Effects seen only indirectly are
 * read from test shadows: the latest toast, the latest dialog, and the events and exceptions that
 * analytics and Crashlytics recorded.
 */
package app.home.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.analytics.AnalyticsManager;
import app.data.local.RestrictionGroup;
import app.data.local.RestrictionModel;
import app.data.local.RestrictionType;
import app.main.core.ui.lock.NumberLockDialogFragment;
import app.ui.restriction.RenameGroupAppsDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import in.goodapp.digitaldetox.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The strict-mode code; renaming a group; a restriction's limit in the editor. */
@RunWith(RobolectricTestRunner.class)
public class RestrictionDialogsTest {
    @Test
    public void strictModeAsksForTheCodeAndCancelLeaves() {
        // Strict mode with code 1234 is set before the screen opens, so opening it shows the lock
        // dialog.
        Restr.blocker().setStrictMode(true, "1234");
        Restr r = new Restr().open();
        // An extra idle so the lock fragment's dialog exists before it is looked up by tag.
        Restr.idle();
        NumberLockDialogFragment lock = (NumberLockDialogFragment) r.activity.getSupportFragmentManager()
                .findFragmentByTag("NumberLockDialogFragment");
        AlertDialog dialog = (AlertDialog) lock.getDialog();
        assertEquals("Enter your code to change the app restrictions", ((TextView) dialog.findViewById(R.id.lock_prompt)).getText().toString());
        ((EditText) dialog.findViewById(R.id.lock_code)).setText("0000");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wrong code shows a toast and leaves the dialog open for another try.
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.lock_code)).setText("1234");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Restr.idle();
        assertFalse(dialog.isShowing());
        // The right code only closes the dialog; the screen stays.
        assertFalse(r.activity.isFinishing());

        // A second screen on the same stored state asks again, and cancelling leaves by finishing
        // the activity.
        Restr again = new Restr().open();
        Restr.idle();
        lock = (NumberLockDialogFragment) again.activity.getSupportFragmentManager().findFragmentByTag("NumberLockDialogFragment");
        ((AlertDialog) lock.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Restr.idle();
        assertTrue(again.activity.isFinishing());
    }

    @Test
    public void anEmptyStoredCodeOnlyLogs() {
        // Strict mode on with an empty stored code.
        Restr.blocker().setStrictMode(true, "");
        FirebaseAnalytics analytics = (FirebaseAnalytics) AnalyticsManager.analyticsLazy.getValue();
        // Events logged before opening are skipped, so index before is the first one the screen
        // logs.
        int before = analytics.loggedEvents.size();
        Restr r = new Restr().open();
        Restr.idle();
        // No lock dialog appears at all; the screen only records a devstat event naming the failed
        // validation.
        assertNull(r.activity.getSupportFragmentManager().findFragmentByTag("NumberLockDialogFragment"));
        FirebaseAnalytics.LoggedEvent event = analytics.loggedEvents.get(before);
        assertEquals("devstat", event.name);
        assertEquals("dev_error_lock_validation", event.params.getString("event"));
    }

    @Test
    public void overflowTurnsStrictModeOnWithACodeOfFourDigits() {
        Restr r = new Restr().open();
        // The secondary-menu button opens a dialog listing actions, one of which turns strict mode
        // on.
        r.activity.findViewById(R.id.action_secondary_menu).performClick();
        Restr.tapInDialog("Turn strict mode on");
        AlertDialog choose = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The code field is the first EditText in the dialog that asks for it.
        Restr.first(choose.getWindow().getDecorView(), EditText.class).setText("4321");
        choose.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Restr.idle();
        assertTrue(Restr.blocker().getStrictModeConfig().isOn());
        // The four digits typed are stored as the lock code.
        assertEquals("4321", Restr.blocker().getStrictModeConfig().getLockCode());
    }

    @Test
    public void renameSavesTheTrimmedLabelOnTheSameGroup() throws Exception {
        // Two packages, so the group's menu offers renaming.
        long social = Restr.group("Social", "com.example.chat", "com.example.photos");
        Restr r = new Restr().open();
        // Row 0 is the group itself, the only one stored.
        r.row(0).performClick();
        Restr.tapInDialog("Rename group");
        RenameGroupAppsDialog rename = (RenameGroupAppsDialog) r.activity.getSupportFragmentManager().findFragmentByTag("rename_dialog");
        View view = rename.getView();
        assertEquals("Rename group", ((TextView) view.findViewById(R.id.select_app)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.app_images).getVisibility());
        // Shown joined by a comma and a space, while the stored packageEntry uses a bare comma.
        assertEquals("com.example.chat, com.example.photos", ((TextView) view.findViewById(R.id.selected_apps_text)).getText().toString());
        EditText label = view.findViewById(R.id.rename_et);
        assertEquals("Social", label.getText().toString());
        // Leading and trailing spaces are meant to be dropped on save.
        label.setText("  Friends ");
        view.findViewById(R.id.save).performClick();
        // Saving finishes off the main thread, so wait until the stored row carries the new name.
        Restr.until(() -> "Friends".equals(RestrictionScreenTest.groupById(social).name));
        RestrictionGroup saved = RestrictionScreenTest.groupById(social);
        // Same id and the same package list: only the name changed.
        assertEquals("com.example.chat,com.example.photos", saved.packageEntry);
        Restr.idle();
        assertFalse(rename.isAdded());
    }

    @Test
    public void renameWithoutAGroupLogsAndCloses() {
        Restr r = new Restr().open();
        // Counted before showing, so get(before) is the exception this dialog records.
        int before = FirebaseCrashlytics.getInstance().recordedExceptions.size();
        RenameGroupAppsDialog rename = new RenameGroupAppsDialog();
        // Shown with no group set, which the dialog reports instead of drawing its content.
        rename.show(r.activity.getSupportFragmentManager(), "rename_dialog");
        Restr.idle();
        assertEquals("packages_not_initialsed RenameGroupAppsDialog",
                FirebaseCrashlytics.getInstance().recordedExceptions.get(before).getMessage());
        assertEquals("Something went wrong, try again", ShadowToast.getTextOfLatestToast());
        // After logging and the toast, the dialog removes itself.
        assertFalse(rename.isAdded());
    }

    @Test
    public void editorSetsTheLimitAndPositionZeroCountsAsOne() throws Exception {
        long social = Restr.group("Social", "com.example.chat", "com.example.photos");
        Restr r = new Restr().open();
        r.row(0).performClick();
        Restr.tapInDialog("Add a new restriction");
        DialogFragment editor = (DialogFragment) r.activity.getSupportFragmentManager().findFragmentByTag("Editor");
        View view = editor.getView();
        TextView heading = view.findViewById(R.id.progress_bar_heading);
        SeekBar bar = view.findViewById(R.id.seekBar);
        String apps = "com.example.chat, com.example.photos -- ";
        // The editor starts on minutes per day at 1 hour, with the group's apps in front of the
        // limit.
        assertEquals(apps + "Allowed 1 hours per day", heading.getText().toString());
        bar.setProgress(4);
        // Progress does not map to minutes linearly: position 4 reads 2 hours, position 1 reads 15
        // minutes.
        assertEquals(apps + "Allowed 2 hours per day", heading.getText().toString());
        bar.setProgress(1);
        assertEquals(apps + "Allowed 15 minutes per day", heading.getText().toString());

        ((RadioButton) view.findViewById(R.id.type_launches_per_day)).performClick();
        // Launches per day uses a bar from 0 to 100.
        assertEquals(100, bar.getMax());
        bar.setProgress(0);
        // Position 0 shows 1 launch, and 1 is also what gets saved, never 0.
        assertEquals(apps + "Allowed 1 launches per day", heading.getText().toString());
        view.findViewById(R.id.save_restriction).performClick();
        // The save runs later; wait until the group has a restriction.
        Restr.until(() -> !RestrictionScreenTest.restrictionsOf(social).isEmpty());
        RestrictionModel saved = RestrictionScreenTest.restrictionsOf(social).get(0);
        assertEquals(RestrictionType.LAUNCHES_PER_DAY, saved.type);
        assertEquals(1, saved.launchesPerDay);
        // A new restriction is stored enabled.
        assertTrue(saved.isEnabled);
    }

    @Test
    public void switchingKindsKeepsTheLimitOfEach() throws Exception {
        // One app is enough to open the editor.
        long social = Restr.group("Social", "com.example.chat");
        Restr r = new Restr().open();
        r.row(0).performClick();
        Restr.tapInDialog("Add a new restriction");
        View view = ((DialogFragment) r.activity.getSupportFragmentManager().findFragmentByTag("Editor")).getView();
        SeekBar bar = view.findViewById(R.id.seekBar);
        ((RadioButton) view.findViewById(R.id.type_launches_per_day)).performClick();
        // Each kind keeps its own bar position: 60 for launches here, then 35 for minutes per
        // hour.
        bar.setProgress(60);
        ((RadioButton) view.findViewById(R.id.type_minutes_per_hour)).performClick();
        bar.setProgress(35);
        ((RadioButton) view.findViewById(R.id.type_minutes_per_day)).performClick();
        ((RadioButton) view.findViewById(R.id.type_launches_per_day)).performClick();
        // Back on launches, the bar returns to that kind's 60, not the 35 set last.
        assertEquals(60, bar.getProgress());
        ((RadioButton) view.findViewById(R.id.type_minutes_per_hour)).performClick();
        // Saving on minutes per hour still writes the launches value set earlier, so both fields
        // are stored.
        view.findViewById(R.id.save_restriction).performClick();
        Restr.until(() -> !RestrictionScreenTest.restrictionsOf(social).isEmpty());
        RestrictionModel saved = RestrictionScreenTest.restrictionsOf(social).get(0);
        assertEquals(60, saved.launchesPerDay);
        assertEquals(35, saved.minutesPerHour);
    }
}
