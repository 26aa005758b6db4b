package app.base.core.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.base.core.feature.stats.StatType;
import app.navigation.TaskLauncher;
import in.velmevia.besuccessful.MainActivity;
import in.velmevia.besuccessful.activity.TaskActivity;

/** Intents for the app's screens (with FLAG_ACTIVITY_NEW_TASK when the context is not an activity). */
public final class TaskIntentFactory {
    public static final TaskIntentFactory INSTANCE = new TaskIntentFactory();
    /** The name Kotlin callers use. */
    public static final TaskIntentFactory factory = INSTANCE;

    private TaskIntentFactory() {
    }

    /** The screen of a task code in a theme (0 = the screen's own). */
    public Intent createIntent(int code, int theme, Context context) {
        Class<?> screen = TaskLauncher.screenFor(code);
        Intent intent = TaskLauncher.isActivity(screen) ? new Intent(context, screen)
                : new Intent(context, TaskActivity.class).putExtra(TaskActivity.CODE, code);
        if (theme != 0) {
            intent.putExtra("theme_id", theme);
        }
        return fromAnyContext(context, intent);
    }

    /** The app's main screen. */
    public Intent createIntent(Context context) {
        return fromAnyContext(context, new Intent(context, MainActivity.class));
    }

    /** The pro upgrade screen for a feature, in its theme; source names where the offer came from. */
    public Intent createIntent(Context context, int theme, String feature, String source) {
        return createIntent(TaskLauncher.PRO_UPGRADE, theme, context).putExtra("feature", feature).putExtra("source", source);
    }

    /**
     * A board of the given tasks (the task dashboard, code TASK_DASHBOARD) titled name: its notification id, tabs,
     * whether it is a group board and its view mode (1 list, 2 grid) go along as extras.
     */
    public Intent buildGroupIntent(Context context, int notificationId, int[] tabs, long[] taskIds, String name, boolean groupBoard, int viewMode) {
        return createIntent(TaskLauncher.TASK_DASHBOARD, TaskLauncher.themeFor(TaskLauncher.TASK_DASHBOARD), context)
                .putExtra("notification_id", notificationId).putExtra("tabs", tabs).putExtra("task_ids", taskIds)
                .putExtra("title", name).putExtra("group_board", groupBoard).putExtra("view_mode", viewMode);
    }

    /** The phone-usage screen showing one statistic for some packages ("**" = all apps). */
    public Intent createTaskIntent(Context context, String packages, StatType type) {
        return createIntent(TaskLauncher.PHONE_USAGE, TaskLauncher.themeFor(TaskLauncher.PHONE_USAGE), context)
                .putExtra("packages", packages).putExtra("stat_type", type.name());
    }

    private static Intent fromAnyContext(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
