/*
 * Contract for task_dashboard entries. It covers single and batch writes, time-range reads for one
 * or several tasks, a count, a sum, the latest entry, and deletes by task.
 */
package app.data.local;

import java.util.List;

/**
 * Entries of task_dashboard (TaskDashboardDaoImpl).
 */
public interface TaskDashboardDao {
    long insertAndReturnId(TaskDashboardEntry entry);

    void delete(TaskDashboardEntry entry);

    void update(TaskDashboardEntry entry);

    void updateAll(List<TaskDashboardEntry> entries);

    List<TaskDashboardEntry> getSince(long since);

    List<TaskDashboardEntry> getByTaskBetween(long task, long from, long to);

    List<TaskDashboardEntry> getByTasksBetween(long[] taskIds, long from, long to);

    int countBetween(long task, long from, long to);

    /**
     * The result is a boxed Double so that an empty range can come back as null.
     */
    Double sumValueBetween(long task, long from, long to);

    TaskDashboardEntry getLatestForTask(long task);

    void deleteByTask(long task);

    void deleteByTaskAndTimestamp(long task, long timestamp);
}
