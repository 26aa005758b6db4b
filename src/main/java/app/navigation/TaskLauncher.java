/*
 * Maps integer task codes to screen classes and opens them. startTask looks the code up in
 * SCREENS, shows DialogFragment subclasses over a FragmentActivity, and hands every other screen
 * to TaskIntentFactory as an intent. themeFor derives a theme from the FEATURES entry whose intent
 * code matches. That theme travels either as the "theme_id" argument or into the intent.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

import app.base.core.navigation.TaskIntentFactory;
import app.main.core.ui.cards.CardFragment;
import app.main.core.ui.detail.DetailFragment;
import app.main.core.ui.games.wizard.WordWizardFragment;
import app.main.core.ui.journal.JournalFragment;
import app.home.handlers.RestrictionListingFragment;
import app.home.handlers.SmartNotificationDialog;
import app.permission.AppLogger;
import in.velmevia.besuccessful.other.FEATURES;

/**
 * Opens the screen of a task code (a feature's intent code, a screen id, a menu task). A code's screen is a
 * BaseTaskFragment shown in TaskActivity, a DialogFragment shown over the current activity, or an Activity. Screen issues add their route to
 * {@link #SCREENS} (one line each); a code with no route is only logged.
 */
public final class TaskLauncher {
    public static final TaskLauncher INSTANCE = new TaskLauncher();

    public static final int NOTIFICATION_ASSISTANT = 4;
    public static final int APP_RESTRICTIONS = 9;
    public static final int PHONE_USAGE = 10;
    public static final int APP_PRIVACY_LOCK = 29;
    public static final int GOODAPP = 51;
    public static final int SETTINGS = 55;
    public static final int TASK_DASHBOARD = 61;
    public static final int STREAK_BOARD = 62;
    public static final int INTERVAL_TIMER = 63;
    public static final int GOOD_TIME = 64;
    public static final int CONCENTRATION_SOUND = 65;
    public static final int DEVELOPER = 66;
    public static final int SMART_NOTIFICATION = 67;
    public static final int PRO_UPGRADE = 100;

    /** Routes: task code to a Fragment class (hosted by TaskActivity) or an Activity class. */
    public static final Map<Integer, Class<?>> SCREENS = new HashMap<>();

    static {
        // route lines: SCREENS.put(code, Screen.class);
        SCREENS.put(INTERVAL_TIMER, app.pomodoro.intervals.IntervalsFragment.class);
        SCREENS.put(TASK_DASHBOARD, app.alnenix.TaskDashboardFragment.class);
        SCREENS.put(STREAK_BOARD, app.alnenix.StreakBoardFragment.class);
        SCREENS.put(app.ui.habit.HabitEditorFragment.TASK_CODE, app.ui.habit.HabitEditorFragment.class);
        SCREENS.put(app.ui.habit.HabitDetailsFragment.TASK_CODE, app.ui.habit.HabitDetailsFragment.class);
        // Several codes may share one class, as the three card codes do.
        SCREENS.put(CardFragment.QUOTE_CARD, CardFragment.class);
        SCREENS.put(CardFragment.FACT_CARD, CardFragment.class);
        SCREENS.put(CardFragment.AFFIRMATION_CARD, CardFragment.class);
        SCREENS.put(JournalFragment.REQUEST_CODE, JournalFragment.class);
        SCREENS.put(WordWizardFragment.REQUEST_CODE, WordWizardFragment.class);
        SCREENS.put(DetailFragment.REQUEST_CODE, DetailFragment.class);
        SCREENS.put(APP_RESTRICTIONS, RestrictionListingFragment.class);
        SCREENS.put(SMART_NOTIFICATION, SmartNotificationDialog.class);
        SCREENS.put(SETTINGS, app.settings.SettingsFragment.class);
        SCREENS.put(GOODAPP, in.velmevia.besuccessful.ui.home.HomeFragment.class);
        SCREENS.put(PHONE_USAGE, in.velmevia.besuccessful.features.phone_usage.PhoneUsageFragment.class);
        SCREENS.put(PRO_UPGRADE, in.velmevia.besuccessful.activity.ProUpgradeActivity.class);
    }

    private TaskLauncher() {
    }

    /** The screen class of a code, or null while it has none. */
    public static Class<?> screenFor(int code) {
        return SCREENS.get(code);
    }

    /** Theme of a code that is a feature's intent code, else 0 (the host's own theme). */
    public static int themeFor(int code) {
        // A linear scan of every feature; the first whose intent code equals the code gives the
        // theme.
        for (FEATURES feature : FEATURES.values()) {
            if (feature.getIntentCode() == code) {
                return feature.getTheme();
            }
        }
        return 0;
    }

    /** Opens the screen of the code; from a non-activity context in a new task. */
    public void startTask(int code, Context context) {
        Class<?> screen = screenFor(code);
        if (screen == null) {
            // A code with no route only writes a log line; the user sees nothing.
            AppLogger.INSTANCE.log("TaskLauncher", "no screen yet for task " + code);
            return;
        }
        // The dialog path needs both a DialogFragment class and a FragmentActivity context; a
        // dialog code started from any other context goes to the intent path below.
        if (DialogFragment.class.isAssignableFrom(screen) && context instanceof FragmentActivity) {
            // A dialog screen shows over the current activity.
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            // The fragment factory builds the class by name, so a dialog screen needs a
            // constructor the factory can call without arguments.
            Fragment dialog = manager.getFragmentFactory().instantiate(context.getClassLoader(), screen.getName());
            Bundle arguments = new Bundle();
            // The dialog receives its theme only through this argument, 0 when the code is not a
            // feature's intent code.
            arguments.putInt("theme_id", themeFor(code));
            dialog.setArguments(arguments);
            ((DialogFragment) dialog).show(manager, screen.getSimpleName());
            return;
        }
        // Fragment and Activity screens alike go through TaskIntentFactory with the code and its
        // theme.
        context.startActivity(TaskIntentFactory.INSTANCE.createIntent(code, themeFor(code), context));
    }

    /**
     * False for null as well as for fragment classes, so it can take screenFor's result directly.
     */
    public static boolean isActivity(Class<?> screen) {
        return screen != null && Activity.class.isAssignableFrom(screen);
    }
}
