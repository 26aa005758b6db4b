/*
 * Stores every task group as one JSON list under the key "groups". Each call decodes the whole
 * list, changes it and writes the whole list back. The methods are synchronized so these
 * read-modify-write steps do not interleave on the shared instance. getAll and find return freshly
 * decoded objects, so changes to them persist only through save.
 */
package in.velmevia.besuccessful.ui.task_calendar;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The task groups, kept as JSON in the preferences "task_groups". */
@Singleton
public class TaskGroupStore {
    private final SharedPreferences prefs;
    private final Gson gson;

    @Inject
    public TaskGroupStore(Context context, Gson gson) {
        this.prefs = context.getSharedPreferences("task_groups", Context.MODE_PRIVATE);
        this.gson = gson;
    }

    public synchronized List<TaskGroupEntity> getAll() {
        List<TaskGroupEntity> groups = gson.fromJson(prefs.getString("groups", "[]"), new TypeToken<List<TaskGroupEntity>>() {
        }.getType());
        // A stored JSON null decodes to null, so an empty list is returned instead.
        return groups == null ? new ArrayList<>() : groups;
    }

    public synchronized TaskGroupEntity find(String id) {
        List<TaskGroupEntity> groups = getAll();
        int index = indexOf(groups, id);
        return index < 0 ? null : groups.get(index);
    }

    /** Adds the group (giving it an id) or replaces the stored one with the same id. */
    public synchronized void save(TaskGroupEntity group) {
        List<TaskGroupEntity> groups = getAll();
        if (group.getId() == null) {
            // The counter starts at 1 and only grows, so ids of deleted groups are not reused. For
            // example, the first new group becomes "group_1" and leaves the counter at 2.
            long next = prefs.getLong("next_id", 1);
            prefs.edit().putLong("next_id", next + 1).apply();
            group.setId("group_" + next);
        }
        // A group that already has an id but is no longer stored, such as one deleted earlier, is
        // appended again under that same id.
        int index = indexOf(groups, group.getId());
        if (index < 0) {
            groups.add(group);
        } else {
            groups.set(index, group);
        }
        write(groups);
    }

    public synchronized void delete(TaskGroupEntity group) {
        List<TaskGroupEntity> groups = getAll();
        int index = indexOf(groups, group.getId());
        // An id that is not in the list leaves the store untouched.
        if (index >= 0) {
            groups.remove(index);
            write(groups);
        }
    }

    private static int indexOf(List<TaskGroupEntity> groups, String id) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private void write(List<TaskGroupEntity> groups) {
        prefs.edit().putString("groups", gson.toJson(groups)).apply();
    }
}
