/*
 * Models one task group as a name plus an ordered set of task ids. Its id is assigned only by
 * TaskGroupStore.save, through the package-private setId.
 */
package in.velmevia.besuccessful.ui.task_calendar;

import java.util.LinkedHashSet;
import java.util.Set;

/** A named group of tasks (ids of TaskEntity), kept by TaskGroupStore. */
public final class TaskGroupEntity {
    private String id;
    private String name = "";
    private LinkedHashSet<Long> taskIds = new LinkedHashSet<>();

    public TaskGroupEntity(String name) {
        this.name = name;
    }

    /** Null until the group is first saved. */
    public String getId() {
        return id;
    }

    void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The ids in the order added; changed in place by the editor. */
    public Set<Long> getTaskIds() {
        // Recreates the set when decoded JSON left the field null. Because it is a set, adding an
        // id already present changes nothing.
        if (taskIds == null) {
            taskIds = new LinkedHashSet<>();
        }
        return taskIds;
    }
}
