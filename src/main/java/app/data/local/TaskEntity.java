/*
 * Holds one task's name, category code, preset id and JSON metadata, and derives display values
 * from them. getDisplayName falls back to a string resource for a blank name. getMetaData parses
 * the stored JSON with the caller's Gson and never returns null. isHabit compares the category
 * code with the uids of the two habit categories.
 */
package app.data.local;

import android.content.Context;

import com.google.gson.Gson;

import app.ui.habit.AlarmCategory;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.ui.reminder.ReminderMetaData;

/**
 * A task of the task dashboard: a plain tracker task, or a habit, home task or system feature picked from a
 * category (TaskRepository keeps them). Its entries are rows of task_dashboard (TaskDashboardEntry.task = id).
 */
public final class TaskEntity {
    /** Category of a tracker task (not an AlarmCategory). */
    public static final int TRACKER = -1;

    public long id;
    public String name = "";
    /** AlarmCategory.getUid of the category, or TRACKER. */
    public int category = TRACKER;
    /** The picked preset (habit, home task, feature) of the category; 0 = none. */
    public long habitId;
    /** ReminderMetaData as JSON (habits: motivation, the good habit instead). */
    public String metaData = "";
    /** A habit the user has stopped tracking: off the dashboard. */
    public boolean notDoing;

    public TaskEntity() {
    }

    public TaskEntity(String name, int category, long habitId) {
        this.name = name;
        this.category = category;
        this.habitId = habitId;
    }

    public long getId() {
        return id;
    }

    public String getDisplayName(Context context) {
        // trim makes a name of only spaces, such as "  ", also show the untitled label.
        return name == null || name.trim().isEmpty() ? context.getString(R.string.untitled_task) : name;
    }

    public String getDialogTitle(BaseActivity activity) {
        return getDisplayName(activity);
    }

    public ReminderMetaData getMetaData(Gson gson) {
        // A null or empty metaData skips parsing. Gson also yields null for the JSON text null,
        // and both cases become a fresh ReminderMetaData. Malformed JSON throws from fromJson.
        ReminderMetaData data = metaData == null || metaData.isEmpty() ? null : gson.fromJson(metaData, ReminderMetaData.class);
        return data == null ? new ReminderMetaData() : data;
    }

    public void setMetaData(Gson gson, ReminderMetaData data) {
        // Overwrites metaData with the serialized object. Passing null stores the text null, which
        // getMetaData reads back as a new empty object.
        metaData = gson.toJson(data);
    }

    public boolean isHabit() {
        return category == AlarmCategory.getUid(AlarmCategory.HABIT_BREAKER) || category == AlarmCategory.getUid(AlarmCategory.HABIT_BUILDER);
    }
}
