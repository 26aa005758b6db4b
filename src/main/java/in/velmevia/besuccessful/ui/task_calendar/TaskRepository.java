/*
 * Keeps the dashboard's task list and the timed entries logged against tasks. Tasks are decoded
 * and re-encoded as one JSON list on the calling thread, under the repository's lock. Entry
 * inserts, entry queries and change announcements all go onto a single background thread that runs
 * them in the order queued, and their callbacks are posted to the main looper. Because
 * notifyChanged uses that same queue, observers of changes hear of a change only after every
 * insert queued before it has reached the database.
 */
package in.velmevia.besuccessful.ui.task_calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

import app.data.local.TaskDashboardDao;
import app.data.local.TaskDashboardEntry;
import app.data.local.TaskEntity;
import in.velmevia.besuccessful.repository.AppDatabase;

/**
 * The dashboard's tasks (JSON in the preferences "tasks") and their entries (table task_dashboard through
 * TaskDashboardDao). Entry work runs in order on one background thread; results come back on the main thread.
 */
@Singleton
public class TaskRepository {
    /** Counts the changes announced by {@link #notifyChanged()}; screens reload when it moves. */
    public final MutableLiveData<Integer> changes = new MutableLiveData<>(0);
    /**
     * Incremented only on the background thread; each new value is posted to changes.
     */
    private final AtomicInteger version = new AtomicInteger();
    private final SharedPreferences prefs;
    private final Gson gson;
    private final AppDatabase database;
    /**
     * One thread keeps entry work in submission order. Marking it daemon keeps it from holding the
     * process open.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "task-entries");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Carries callbacks and query results back to the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    @Inject
    public TaskRepository(Context context, Gson gson, AppDatabase database) {
        this.prefs = context.getSharedPreferences("tasks", Context.MODE_PRIVATE);
        this.gson = gson;
        this.database = database;
    }

    public synchronized List<TaskEntity> getTasks() {
        // Each call decodes a new list, so callers may change it without touching the store until
        // saveTask writes it.
        List<TaskEntity> tasks = gson.fromJson(prefs.getString("tasks", "[]"), new TypeToken<List<TaskEntity>>() {
        }.getType());
        return tasks == null ? new ArrayList<>() : tasks;
    }

    /** The tasks still tracked (not habits marked "not doing"). */
    public List<TaskEntity> getActiveTasks() {
        List<TaskEntity> active = new ArrayList<>();
        for (TaskEntity task : getTasks()) {
            if (!task.notDoing) {
                active.add(task);
            }
        }
        return active;
    }

    /**
     * Keeps the list's order, ready for loadEntries; an empty list gives an empty array.
     */
    public static long[] idsOf(List<TaskEntity> tasks) {
        long[] ids = new long[tasks.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = tasks.get(i).id;
        }
        return ids;
    }

    public synchronized TaskEntity getTask(long id) {
        for (TaskEntity task : getTasks()) {
            if (task.id == id) {
                return task;
            }
        }
        return null;
    }

    /** Adds the task (giving it an id) or replaces the stored one with its id. */
    public synchronized TaskEntity saveTask(TaskEntity task) {
        List<TaskEntity> tasks = getTasks();
        // An id of 0 marks a new task. With the counter at 1, the task gets id 1 and the counter
        // becomes 2. The passed object itself receives the id and is returned.
        if (task.id == 0) {
            task.id = prefs.getLong("next_id", 1);
            prefs.edit().putLong("next_id", task.id + 1).apply();
        }
        int index = -1;
        // The loop does not stop at a match, so the last task with that id is the one replaced.
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).id == task.id) {
                index = i;
            }
        }
        if (index < 0) {
            tasks.add(task);
        } else {
            tasks.set(index, task);
        }
        prefs.edit().putString("tasks", gson.toJson(tasks)).apply();
        return task;
    }

    /** The task of a category's preset, made on its first pick. */
    public synchronized TaskEntity findOrCreate(int category, long presetId, String name) {
        for (TaskEntity task : getTasks()) {
            // A matching task marked "not doing" is passed over, so a fresh task is made for the
            // preset.
            if (task.category == category && task.habitId == presetId && task.name.equals(name) && !task.notDoing) {
                return task;
            }
        }
        return saveTask(new TaskEntity(name, category, presetId));
    }

    /** Stores the entry for the task (now, unless it has a time). */
    public void updateCategory(TaskEntity task, TaskDashboardEntry entry) {
        // Points the entry at the task before it is queued; no callback is run.
        entry.task = task.id;
        addEntry(entry, null);
    }

    /** Stores the entry, then runs done (if any) on the main thread. */
    public void addEntry(TaskDashboardEntry entry, Runnable done) {
        // The time is taken when the call is made, not when the queued insert runs.
        if (entry.timestamp == 0) {
            entry.timestamp = System.currentTimeMillis();
        }
        io.execute(() -> {
            // The generated id is written back on the background thread. Read it from done, which
            // is posted only after the insert.
            entry.id = dao().insertAndReturnId(entry);
            if (done != null) {
                main.post(done);
            }
        });
    }

    /** The entries of the tasks between the two times, oldest first. */
    public void loadEntries(long[] taskIds, long from, long to, Consumer<List<TaskDashboardEntry>> result) {
        io.execute(() -> {
            // The query is queued behind earlier inserts, so it sees every entry added before
            // loadEntries was called.
            List<TaskDashboardEntry> entries = dao().getByTasksBetween(taskIds, from, to);
            main.post(() -> result.accept(entries));
        });
    }

    /** Announces a change once the entry work queued so far is done. */
    public void notifyChanged() {
        // Example: with changes at 0, the first call posts 1 once the inserts queued earlier have
        // finished.
        io.execute(() -> changes.postValue(version.incrementAndGet()));
    }

    private TaskDashboardDao dao() {
        return database.taskDashboardDao();
    }
}
