package app.data.local;

import java.util.List;

/**
 * Entries of task_dashboard (AlneNixDaoImpl).
 */
public interface AlneNixDao {
    long insertAndReturnId(AlneNixEntry entry);

    void delete(AlneNixEntry entry);

    void update(AlneNixEntry entry);

    void updateAll(List<AlneNixEntry> entries);

    List<AlneNixEntry> getSince(long since);

    List<AlneNixEntry> getByTaskBetween(long task, long from, long to);

    List<AlneNixEntry> getByTasksBetween(long[] taskIds, long from, long to);

    int countBetween(long task, long from, long to);

    Double sumValueBetween(long task, long from, long to);

    AlneNixEntry getLatestForTask(long task);

    void deleteByTask(long task);

    void deleteByTaskAndTimestamp(long task, long timestamp);
}
