/*
 * Implements TaskDashboardDao on a Room database. Writes go through insertion, deletion and update
 * adapters built once in the constructor. Each write runs in its own transaction, which commits
 * only if setTransactionSuccessful is reached before endTransaction. Reads acquire a pooled
 * RoomSQLiteQuery, bind arguments in placeholder order, and copy each cursor row into a fresh
 * TaskDashboardEntry by column name. The two task deletes reuse shared statements that are
 * acquired, bound and released around their transaction.
 */
package app.data.local;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps rows of the task_dashboard table to TaskDashboardEntry objects. Every read method closes
 * its cursor and calls p() on its query inside finally, so both happen even when reading a row
 * throws.
 */
public final class TaskDashboardDaoImpl implements TaskDashboardDao {
    /**
     * Reusable delete statements whose SQL comes from createQuery. Each call acquires one, binds
     * it and releases it.
     */
    public final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByTask;
    public final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByTaskAndTimestamp;
    /**
     * The database every adapter and query of this instance runs against. It also opens and ends
     * the transactions.
     */
    public final androidx.room.RoomDatabase __db;
    /**
     * Adapters that turn a TaskDashboardEntry into a bound insert, delete or update statement.
     * insertAndReturnId and handle run them.
     */
    public final androidx.room.EntityInsertionAdapter<TaskDashboardEntry> __insertionAdapterOfTaskDashboardEntry;
    public final androidx.room.EntityDeletionOrUpdateAdapter<TaskDashboardEntry> __deletionAdapterOfTaskDashboardEntry;
    public final androidx.room.EntityDeletionOrUpdateAdapter<TaskDashboardEntry> __updateAdapterOfTaskDashboardEntry;

    /**
     * Only builds the adapters and statements. Nothing touches the database until a method runs.
     */
    public TaskDashboardDaoImpl(androidx.room.RoomDatabase db) {
        super();
        this.__db = db;
        // Raw adapter type: bind receives Object and casts it, so passing anything other than a
        // TaskDashboardEntry fails with ClassCastException at bind time.
        this.__insertionAdapterOfTaskDashboardEntry = new androidx.room.EntityInsertionAdapter(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL instead of an id of 0. OR REPLACE overwrites a row with
                // a conflicting key instead of failing the insert.
                return "INSERT OR REPLACE INTO `task_dashboard` (`id`,`task`,`foreignId`,`timestamp`,`minutes`,`value`,`data`,`notes`,`who_did`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
                // Bind indexes follow the column list in b(): 1 id, 2 task, 3 foreignId, 4
                // timestamp, 5 minutes, 6 value, 7 data, 8 notes, 9 who_did. Reordering one side
                // without the other shifts every later value.
                TaskDashboardEntry entry = (TaskDashboardEntry) o;
                statement.bindLong(1, entry.id);
                statement.bindLong(2, entry.task);
                // foreignId is a primitive long, so it is never NULL. An unset one is stored as 0.
                statement.bindLong(3, entry.foreignId);
                statement.bindLong(4, entry.timestamp);
                // minutes is widened to long for bindLong, and no value is lost.
                statement.bindLong(5, (long) entry.minutes);
                // The float is widened to double, so the stored value keeps only float precision.
                statement.bindDouble(6, (double) entry.value);
                // Null strings are bound with bindNull because Android's bindString rejects null.
                if (entry.data == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entry.data);
                }

                if (entry.notes == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entry.notes);
                }

                if (entry.whoDid == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entry.whoDid);
                }

            }
        };
        this.__deletionAdapterOfTaskDashboardEntry = new androidx.room.EntityDeletionOrUpdateAdapter(db) {
            @Override
            public String createQuery() {
                // Only the id matters here, so every other field of the passed entry is ignored.
                return "DELETE FROM `task_dashboard` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
                // An entry whose id matches no row deletes nothing and raises no error.
                statement.bindLong(1, ((TaskDashboardEntry) o).id);
            }
        };
        // Matches by id alone. An entry that was never inserted (id 0 or an unknown id) updates no
        // row and raises nothing.
        this.__updateAdapterOfTaskDashboardEntry = new androidx.room.EntityDeletionOrUpdateAdapter(db) {
            @Override
            public String createQuery() {
                // The id is bound twice: index 1 writes it and index 10 selects the row, so the
                // row keeps its id. OR ABORT stops the statement on a constraint conflict.
                return "UPDATE OR ABORT `task_dashboard` SET `id` = ?,`task` = ?,`foreignId` = ?,`timestamp` = ?,`minutes` = ?,`value` = ?,`data` = ?,`notes` = ?,`who_did` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
                TaskDashboardEntry entry = (TaskDashboardEntry) o;
                statement.bindLong(1, entry.id);
                statement.bindLong(2, entry.task);
                statement.bindLong(3, entry.foreignId);
                statement.bindLong(4, entry.timestamp);
                statement.bindLong(5, (long) entry.minutes);
                statement.bindDouble(6, (double) entry.value);
                if (entry.data == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entry.data);
                }

                if (entry.notes == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entry.notes);
                }

                if (entry.whoDid == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entry.whoDid);
                }

                // This must be the same id as index 1, or the update would move the row to a new
                // id.
                statement.bindLong(10, entry.id);
            }
        };
        // Removes every entry of the task at that timestamp, which can be more than one row if
        // several share it.
        this.__preparedStmtOfDeleteByTaskAndTimestamp = new androidx.room.SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // The timestamp must match exactly, so a row one unit off is left in place.
                return "DELETE FROM task_dashboard where task=? AND timestamp=?";
            }
        };
        // Removes all entries of one task, whatever their timestamp.
        this.__preparedStmtOfDeleteByTask = new androidx.room.SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM task_dashboard where task=?";
            }
        };
    }

    /**
     * l() is reached only when f(entry) returns without throwing. g() runs in finally on both
     * paths, so a failed insert never reaches l().
     */
    public long insertAndReturnId(TaskDashboardEntry entry) {
        // Throws when called inside a suspending Room transaction. Every method of this class
        // checks this before touching the database.
        this.__db.assertNotSuspendingTransaction();
        // If the caller already holds a transaction, this one nests inside it, and only the outer
        // commit makes the change durable.
        this.__db.beginTransaction();

        long id;
        try {
            // Returns the rowid SQLite assigned. An id of 0 gets a newly generated id; an existing
            // id makes OR REPLACE delete that row and insert this one under the same id.
            id = this.__insertionAdapterOfTaskDashboardEntry.insertAndReturnId(entry);
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction without setTransactionSuccessful rolls back. A throwing insert
            // therefore leaves the table unchanged, and the exception reaches the caller.
            this.__db.endTransaction();
        }

        return id;
    }

    public void delete(TaskDashboardEntry entry) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // Nothing is returned, so the caller cannot tell whether a row was found and removed.
            this.__deletionAdapterOfTaskDashboardEntry.handle(entry);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void update(TaskDashboardEntry entry) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // A constraint conflict makes OR ABORT throw. endTransaction then rolls back, and the
            // exception propagates.
            this.__updateAdapterOfTaskDashboardEntry.handle(entry);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * The whole list goes through f between one c() and one g(). If any entry throws, l() is
     * skipped for all of them.
     */
    public void updateAll(List<TaskDashboardEntry> entries) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // Entries are bound and executed one after another on the same statement. An empty
            // list commits an empty transaction.
            this.__updateAdapterOfTaskDashboardEntry.handleMultiple(entries);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * since is inclusive. There is no ORDER BY, so rows come back in whatever order SQLite yields.
     */
    public List<TaskDashboardEntry> getSince(long since) {
        // acquire takes a pooled query sized for one argument. release in finally returns it to
        // the pool.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("Select * from task_dashboard where timestamp >= ?", 1);
        query.bindLong(1, since);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);

        try {
            // Indexes are looked up by name once, before the loop. A missing column throws before
            // any entry is built.
            int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int taskColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "task");
            int foreignIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "foreignId");
            int timestampColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int minutesColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "minutes");
            int valueColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "value");
            int dataColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int notesColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int whoDidColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "who_did");
            // The list is presized from the row count. No matches give an empty list, never null.
            ArrayList entries = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                TaskDashboardEntry entry = new TaskDashboardEntry();
                entry.id = cursor.getLong(idColumn);
                entry.task = cursor.getLong(taskColumn);
                entry.foreignId = cursor.getLong(foreignIdColumn);
                entry.timestamp = cursor.getLong(timestampColumn);
                entry.minutes = cursor.getInt(minutesColumn);
                // value was stored as a double and is narrowed back to float here.
                entry.value = cursor.getFloat(valueColumn);
                // The setters store whatever the cursor gives, so a NULL column replaces the
                // empty-string default with null.
                entry.setData(cursor.getString(dataColumn));
                entry.setNotes(cursor.getString(notesColumn));
                entry.setWhoDid(cursor.getString(whoDidColumn));
                entries.add(entry);
            }

            return entries;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Both bounds are inclusive and rows are sorted by ascending timestamp. For example, from=100
     * and to=200 include rows stamped exactly 100 and 200.
     */
    public List<TaskDashboardEntry> getByTaskBetween(long task, long from, long to) {
        // If from is greater than to, no row can satisfy both bounds and the list is empty.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("Select * from task_dashboard where task=? AND timestamp >= ? AND timestamp <= ? ORDER BY timestamp ASC", 3);
        query.bindLong(1, task);
        query.bindLong(2, from);
        query.bindLong(3, to);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);

        try {
            int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int taskColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "task");
            int foreignIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "foreignId");
            int timestampColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int minutesColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "minutes");
            int valueColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "value");
            int dataColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int notesColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int whoDidColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "who_did");
            // Rows arrive already sorted by the query, so the list keeps ascending timestamp
            // order.
            ArrayList entries = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                TaskDashboardEntry entry = new TaskDashboardEntry();
                entry.id = cursor.getLong(idColumn);
                entry.task = cursor.getLong(taskColumn);
                entry.foreignId = cursor.getLong(foreignIdColumn);
                entry.timestamp = cursor.getLong(timestampColumn);
                entry.minutes = cursor.getInt(minutesColumn);
                entry.value = cursor.getFloat(valueColumn);
                entry.setData(cursor.getString(dataColumn));
                entry.setNotes(cursor.getString(notesColumn));
                entry.setWhoDid(cursor.getString(whoDidColumn));
                entries.add(entry);
            }

            return entries;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Builds an IN list sized to the array. With 3 ids the SQL is "task in (?,?,?) AND timestamp
     * >= ? AND timestamp <= ?", argCount is 5, and from and to bind at 4 and 5.
     */
    public List<TaskDashboardEntry> getByTasksBetween(long[] taskIds, long from, long to) {
        StringBuilder builder = new StringBuilder();
        builder.append("Select ");
        builder.append("*");
        builder.append(" from task_dashboard where task in (");
        // A null array throws NullPointerException here, before any query is acquired.
        int taskCount = taskIds.length;
        // appends one placeholder per task id
        androidx.room.util.StringUtil.appendPlaceholders(builder, taskCount);
        builder.append(")");
        builder.append(" AND timestamp >= ");
        builder.append("?");
        builder.append(" AND timestamp <= ");
        builder.append("?");
        builder.append(" ORDER BY timestamp ASC");
        String sql = builder.toString();
        // Two extra slots hold from and to after the ids. With an empty array argCount is 2 and
        // they bind at 1 and 2.
        int argCount = taskCount + 2;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(sql, argCount);
        int argIndex = 1;
        // Ids bind at 1 through taskCount in array order. A duplicate id only repeats a value in
        // the IN list; each matching row is still returned once.
        long[] ids = taskIds;
        int idCount = taskIds.length;

        for (int index = 0; index < idCount; ++index) {
            long id = ids[index];
            query.bindLong(argIndex, id);
            ++argIndex;
        }

        // from must sit right after the last id and to must be last, matching the order of the ?
        // marks appended above.
        query.bindLong(taskCount + 1, from);
        query.bindLong(argCount, to);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);

        try {
            int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int taskColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "task");
            int foreignIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "foreignId");
            int timestampColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int minutesColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "minutes");
            int valueColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "value");
            int dataColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int notesColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int whoDidColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "who_did");
            ArrayList entries = new ArrayList(cursor.getCount());

            // Rows of all listed tasks are interleaved by timestamp, not grouped by task.
            while (cursor.moveToNext()) {
                TaskDashboardEntry entry = new TaskDashboardEntry();
                entry.id = cursor.getLong(idColumn);
                entry.task = cursor.getLong(taskColumn);
                entry.foreignId = cursor.getLong(foreignIdColumn);
                entry.timestamp = cursor.getLong(timestampColumn);
                entry.minutes = cursor.getInt(minutesColumn);
                entry.value = cursor.getFloat(valueColumn);
                entry.setData(cursor.getString(dataColumn));
                entry.setNotes(cursor.getString(notesColumn));
                entry.setWhoDid(cursor.getString(whoDidColumn));
                entries.add(entry);
            }

            return entries;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * COUNT(*) returns exactly one row even when nothing matches. The 0 fallback covers only a
     * cursor with no first row.
     */
    public int countBetween(long task, long from, long to) {
        // Uses the same inclusive bounds as getByTaskBetween. from greater than to gives 0.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("Select COUNT(*) from task_dashboard where task=? AND timestamp >= ? AND timestamp <= ?", 3);
        query.bindLong(1, task);
        query.bindLong(2, from);
        query.bindLong(3, to);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);

        int count;
        try {
            // Column 0 is the single COUNT(*) column.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
                // Returning inside try still runs finally, so the cursor and query are released on
                // this path too.
                return count;
            }

            count = 0;
        } finally {
            cursor.close();
            query.release();
        }

        return count;
    }

    /**
     * Returns null, not 0.0, when no row matches, because SQL SUM over zero rows is NULL. Callers
     * must null-check.
     */
    public Double sumValueBetween(long task, long from, long to) {
        // SUM adds values that were stored from floats. For example, 0.1f is stored as
        // 0.10000000149011612, so totals carry float rounding from each entry.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("Select SUM(value) from task_dashboard where task=? AND timestamp >= ? AND timestamp <= ?", 3);
        query.bindLong(1, task);
        query.bindLong(2, from);
        query.bindLong(3, to);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);

        try {
            Object sum;
            // isNull is tested first, so an empty range yields null rather than whatever getDouble
            // returns for a NULL column.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                sum = cursor.getDouble(0);
            } else {
                sum = null;
            }

            return (Double) sum;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the row with the highest timestamp, or null when the task has none. Among equal
     * timestamps the query does not fix which row wins.
     */
    public TaskDashboardEntry getLatestForTask(long task) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("Select * from task_dashboard where task=? ORDER BY timestamp DESC LIMIT 1", 1);
        query.bindLong(1, task);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);

        TaskDashboardEntry latest;
        // break readLatest skips the null assignment below. Falling out of the try after finally
        // means no row was found.
        readLatest:
        {
            try {
                // Column lookups run before moveToFirst, so a missing column throws even when the
                // task has no rows.
                int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int taskColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "task");
                int foreignIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "foreignId");
                int timestampColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                int minutesColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "minutes");
                int valueColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "value");
                int dataColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "data");
                int notesColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                int whoDidColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "who_did");
                // With DESC and LIMIT 1 the cursor holds at most one row, so a single moveToFirst
                // decides between an entry and null.
                if (cursor.moveToFirst()) {
                    TaskDashboardEntry entry = new TaskDashboardEntry();
                    entry.id = cursor.getLong(idColumn);
                    entry.task = cursor.getLong(taskColumn);
                    entry.foreignId = cursor.getLong(foreignIdColumn);
                    entry.timestamp = cursor.getLong(timestampColumn);
                    entry.minutes = cursor.getInt(minutesColumn);
                    entry.value = cursor.getFloat(valueColumn);
                    entry.setData(cursor.getString(dataColumn));
                    entry.setNotes(cursor.getString(notesColumn));
                    entry.setWhoDid(cursor.getString(whoDidColumn));
                    latest = entry;
                    break readLatest;
                }
            } finally {
                cursor.close();
                query.release();
            }

            latest = null;
        }

        TaskDashboardEntry result = latest;
        return result;
    }

    /**
     * The statement comes from a() and is bound before c(). It is reset in finally after g(), so a
     * throwing e() still resets it.
     */
    public void deleteByTask(long task) {
        this.__db.assertNotSuspendingTransaction();
        // acquire hands out the shared statement, or a separate one if the shared one is already
        // in use, so overlapping calls do not overwrite each other's bindings.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByTask.acquire();
        statement.bindLong(1, task);
        this.__db.beginTransaction();

        try {
            // executeUpdateDelete returns the number of rows removed, which is discarded here.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction runs before release, so the statement is handed back only after the
            // delete has been committed or rolled back.
            this.__db.endTransaction();
            androidx.room.SharedSQLiteStatement preparedStatement = this.__preparedStmtOfDeleteByTask;
            // frees the shared statement again if it is the cached one
            preparedStatement.release(statement);
        }

    }

    /**
     * Deletes the entries of this task at exactly this timestamp.
     */
    public void deleteByTaskAndTimestamp(long task, long timestamp) {
        this.__db.assertNotSuspendingTransaction();
        // Follows the same acquire, bind, transaction and release order as deleteByTask, with the
        // timestamp bound second.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByTaskAndTimestamp.acquire();
        statement.bindLong(1, task);
        statement.bindLong(2, timestamp);
        this.__db.beginTransaction();
        try {
            // May delete zero, one or several rows. A timestamp with no entry is not an error.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByTaskAndTimestamp.release(statement);
        }
    }
}
