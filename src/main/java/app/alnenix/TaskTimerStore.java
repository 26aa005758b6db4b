package app.alnenix;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Pair;

/** The one running task timer (preferences "task_timer"): task id and start time. */
public final class TaskTimerStore {
    private final SharedPreferences prefs;

    public TaskTimerStore(Context context) {
        this.prefs = context.getSharedPreferences("task_timer", Context.MODE_PRIVATE);
    }

    /** (task id, started at millis), or null when no timer runs. */
    public Pair<Long, Long> getRunningTask() {
        long task = prefs.getLong("task", 0);
        return task == 0 ? null : new Pair<>(task, prefs.getLong("started", 0));
    }

    public void start(long taskId) {
        prefs.edit().putLong("task", taskId).putLong("started", System.currentTimeMillis()).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
