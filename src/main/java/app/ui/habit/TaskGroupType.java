package app.ui.habit;

import app.data.local.TaskEntity;

/** Which tasks a task picker offers. */
public enum TaskGroupType {
    /** The plain tracker tasks (not picked from a category). */
    TASK_TRACKER_GROUP;

    /**
     * Offers only tracker-category tasks that are not marked not doing; markNotDoing removes a
     * task from this group.
     */
    public boolean matches(TaskEntity task) {
        return task.category == TaskEntity.TRACKER && !task.notDoing;
    }
}
