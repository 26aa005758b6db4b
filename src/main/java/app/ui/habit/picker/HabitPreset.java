/*
 * Turns a category's string array into presets numbered from 1 in array order, and maps a stored
 * task category to its label and icon resources. Tracker tasks have their own constant, which is
 * checked first. Every other stored value is read as an AlarmCategory ordinal.
 */
package app.ui.habit.picker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.data.local.TaskEntity;
import app.ui.habit.AlarmCategory;
import in.goodapp.digitaldetox.R;

/** A habit, home task or system feature offered by the pickers (ids from 1 in the order of its array). */
public final class HabitPreset {
    /** Id of a name the user wrote. */
    public static final long CUSTOM = -1;

    /**
     * The 1-based position in its array, or CUSTOM for a typed name; no array position can equal
     * -1.
     */
    public final long id;
    public final String name;
    public final AlarmCategory category;

    public HabitPreset(long id, String name, AlarmCategory category) {
        this.id = id;
        this.name = name;
        this.category = category;
    }

    public static List<HabitPreset> of(Context context, AlarmCategory category) {
        List<HabitPreset> presets = new ArrayList<>();
        // Resource id 0 means the category has no presets, so NOTIF_ASSISTANT gets an empty list.
        int array = arrayOf(category);
        if (array != 0) {
            String[] names = context.getResources().getStringArray(array);
            for (int i = 0; i < names.length; i++) {
                // For example, the third name in an array becomes id 3.
                presets.add(new HabitPreset(i + 1, names[i], category));
            }
        }
        return presets;
    }

    private static int arrayOf(AlarmCategory category) {
        switch (category) {
            case HABIT_BREAKER:
                return R.array.habit_breaker_presets;
            case HABIT_BUILDER:
                return R.array.habit_builder_presets;
            case HOME_TASKER:
                return R.array.home_tasker_presets;
            case SYSTEM_FEATURES:
                return R.array.system_features_presets;
            default:
                return 0;
        }
    }

    /** Label of a task's category (TaskEntity.category). */
    public static int labelOf(int category) {
        if (category == TaskEntity.TRACKER) {
            return R.string.tracker_task;
        }
        // Other values must be ordinals from 0 to 4. NOTIF_ASSISTANT falls to the default and
        // shares the system features label.
        switch (AlarmCategory.values()[category]) {
            case HABIT_BREAKER:
                return R.string.habit_to_quit;
            case HABIT_BUILDER:
                return R.string.habit_to_build;
            case HOME_TASKER:
                return R.string.home_tasker;
            default:
                return R.string.system_features;
        }
    }

    /** Icon of a task's category: one colour each. */
    public static int iconOf(int category) {
        if (category == TaskEntity.TRACKER) {
            return R.drawable.ic_task_tracker;
        }
        // Same mapping as labelOf: NOTIF_ASSISTANT falls to the system feature icon.
        switch (AlarmCategory.values()[category]) {
            case HABIT_BREAKER:
                return R.drawable.ic_task_habit_breaker;
            case HABIT_BUILDER:
                return R.drawable.ic_task_habit_builder;
            case HOME_TASKER:
                return R.drawable.ic_task_home_tasker;
            default:
                return R.drawable.ic_task_system_feature;
        }
    }
}
