/*
 * Tests the pomodoro screen, opened from the interval timer's screen. It covers duration settings
 * and how they are saved, and the start, pause, skip and stop controls as the phases move from
 * focus to break to long break. open() records the activity used by the timer() and saved()
 * readers. Durations are saved as a comma-separated string in the "prefs" file, and the static
 * current session is cleared after each test.
 */
package app.pomodoro.intervals;

import static app.pomodoro.intervals.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import app.main.core.ui.pomodoro.PomodoroFragment;
import app.navigation.TaskLauncher;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.TaskActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Durations and controls on the pomodoro screen, opened from the interval timer's screen. */
@RunWith(RobolectricTestRunner.class)
public class PomodoroTest {
    private TaskActivity activity;

    private PomodoroFragment open() {
        activity = openFeature();
        tap(activity, R.id.pomodoro_cta);
        return (PomodoroFragment) shown(activity);
    }

    private String timer() {
        return text(activity, R.id.timer_tv);
    }

    /**
     * Reads the saved durations, for example "30,5,15" once focus is set to 30; null until
     * something has been saved.
     */
    private String saved() {
        return activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("pmdr_tm_stgs", null);
    }

    /**
     * currentSession is static, so it is cleared here; otherwise a session left by one test would
     * carry into the next.
     */
    @After public void noSession() {
        PomodoroFragment.currentSession = null;
    }

    @Test public void durations() {
        PomodoroFragment pomodoro = open();
        tap(activity, R.id.menu_cta);
        assertTrue(sheet(R.id.action_settings));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_panel).getVisibility());
        tap(activity, R.id.pomodoro_time_tv);
        input(null, "30");
        assertFalse(dialog().isShowing());
        assertEquals("30,5,15", saved());
        assertEquals("Focus 30:00", timer());
        // Each of these inputs is refused: the dialog stays open, an invalid toast shows and the
        // saved values keep "30,5,15".
        for (String refused : new String[]{"0", "1001", "ten"}) {
            tap(activity, R.id.break_time_tv);
            input(null, refused);
            assertTrue("the dialog stays", dialog().isShowing());
            assertEquals(activity.getString(R.string.invalid), ShadowToast.getTextOfLatestToast());
            dialog().dismiss();
        }
        assertEquals("30,5,15", saved());
        assertEquals("5", text(activity, R.id.break_time_tv));

        tap(activity, R.id.timer_cta);
        // 60 s of a 30-minute focus leaves 29:00.
        pass(60);
        assertEquals("Focus 29:00", timer());
        tap(activity, R.id.pomodoro_time_tv);
        // Changing the focus time while running restarts the timer at the new 20:00 and saves it.
        input(null, "20");
        assertTrue("a running timer restarts", pomodoro.isRunning);
        assertEquals("Focus 20:00", timer());
        assertEquals("20,5,15", saved());
        tap(activity, R.id.close_cta);
        tap(activity, R.id.pomodoro_cta);
        // A freshly opened pomodoro screen reads its focus time, 20, from the saved settings.
        assertEquals("read on start", 20, ((PomodoroFragment) shown(activity)).pomodoroTime);
    }

    @Test public void controls() {
        PomodoroFragment pomodoro = open();
        // Stop with no session does nothing, and tapping the timer button while it runs opens no
        // dialog.
        tap(activity, R.id.stop_cta);
        assertNull("stop without a session asks nothing", dialog());
        tap(activity, R.id.timer_cta);
        assertTrue(pomodoro.isRunning);
        assertNotNull(PomodoroFragment.currentSession);
        assertTrue(pomodoro.getView().getKeepScreenOn());
        tap(activity, R.id.timer_cta);
        assertNull("the timer button is ignored while running", dialog());

        pass(60);
        // first_control pauses after 60 s of the default 25 minutes, leaving 24:00.
        tap(activity, R.id.first_control);
        assertFalse(pomodoro.isRunning);
        assertEquals("Focus 24:00", timer());
        // While paused, the timer button offers a sheet whose start row resumes the timer.
        tap(activity, R.id.timer_cta);
        assertTrue(sheet(R.id.action_start));
        assertTrue(pomodoro.isRunning);
        // The remaining 24 minutes end the focus phase: the break begins at 5:00 and a phase-over
        // toast shows.
        pass(24 * 60);
        assertEquals("Break 5:00", timer());
        assertEquals(activity.getString(R.string.pomodoro_phase_over), ShadowToast.getTextOfLatestToast());
        // Starting from the first break with one focus done, six skips reach the long break at
        // 15:00 with 4 done.
        for (int skips = 0; skips < 6; skips++) {
            tap(activity, R.id.second_control);
        }
        assertEquals("Long break 15:00", timer());
        assertEquals(4, pomodoro.getDone());

        // Pause, then stop asks for confirmation; Yes ends the session and resets the timer to
        // Focus 25:00.
        tap(activity, R.id.first_control);
        tap(activity, R.id.stop_cta);
        assertEquals(activity.getString(R.string.are_you_sure_you_want_to_stop_pomodoro), message());
        yes();
        assertFalse(pomodoro.isRunning);
        assertNull(PomodoroFragment.currentSession);
        assertEquals("Focus 25:00", timer());

        tap(activity, R.id.good_time_cta);
        assertNull(shadowOf(activity).getNextStartedActivity()); // good time (64) has no screen in this part
        tap(activity, R.id.menu_cta);
        Dialog menu = dialog();
        // The pomodoro menu must contain all four rows before the dashboard row is used.
        for (int id : new int[]{R.id.action_dashboard, R.id.action_how_it_works, R.id.action_concentration_sound, R.id.action_settings}) {
            assertNotNull(menu.findViewById(id));
        }
        assertTrue(sheet(R.id.action_dashboard));
        assertEquals(TaskLauncher.TASK_DASHBOARD, shadowOf(activity).getNextStartedActivity().getIntExtra(TaskActivity.CODE, 0));
        tap(activity, R.id.menu_cta);
        assertTrue(sheet(R.id.action_how_it_works));
        assertEquals(activity.getString(R.string.pomodoro_how_it_works), message());

        // Closing returns to the intervals fragment it was opened from.
        tap(activity, R.id.close_cta);
        assertTrue(shown(activity) instanceof IntervalsFragment);
    }

    @Test public void aPauseAtTheLastSecondDoesNotFinish() {
        PomodoroFragment pomodoro = open();
        tap(activity, R.id.timer_cta);
        // One second before the end, a pause holds the timer at 0:01 through the next second, and
        // the phase stays FOCUS.
        pass(25 * 60 - 1);
        assertEquals("Focus 0:01", timer());
        tap(activity, R.id.first_control);
        pass(1);
        assertEquals("Focus 0:01", timer());
        assertEquals(PomodoroFragment.FOCUS, pomodoro.getPhase());
    }
}
