/*
 * Numbers alarm categories by declaration order; HabitPreset.labelOf and iconOf read that number
 * back through values().
 */
package app.ui.habit;

/** Whose alarm a stored alarm is. */
public enum AlarmCategory {
    NOTIF_ASSISTANT, HABIT_BUILDER, HABIT_BREAKER, HOME_TASKER, SYSTEM_FEATURES;

    /** Stored value (AlarmEntity.category); NOTIF_ASSISTANT is 0, the category of a new AlarmEntity. */
    public static int getUid(AlarmCategory category) {
        // Stored values are ordinals, so new constants belong at the end and existing ones must
        // keep their order.
        return category.ordinal();
    }
}
