package app.data.local;

import android.content.Context;

/**
 * A task whose time is tracked (a pomodoro session is one). Minimal form for the pomodoro screen; the task
 * dashboard's full entity replaces it.
 */
public class TaskEntity {
    public long id;
    public String name;

    public long getId() {
        return id;
    }

    public String getDisplayName(Context context) {
        return name;
    }

    public String getDialogTitle(Context context) {
        return getDisplayName(context);
    }
}
