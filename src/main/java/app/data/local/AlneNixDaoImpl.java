package app.data.local;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps rows of the task_dashboard table to AlneNixEntry objects. Every read method closes
 * its cursor and calls p() on its query inside finally, so both happen even when reading a row
 * throws.
 */
public final class AlneNixDaoImpl implements AlneNixDao {
    public final k1.x.n __preparedStmtOfDeleteByTask;
    public final k1.x.n __preparedStmtOfDeleteByTaskAndTimestamp;
    public final k1.x.h __db;
    public final k1.x.c<AlneNixEntry> __insertionAdapterOfAlneNixEntry;
    public final k1.x.b_2<AlneNixEntry> __deletionAdapterOfAlneNixEntry;
    public final k1.x.b_2<AlneNixEntry> __updateAdapterOfAlneNixEntry;

    public AlneNixDaoImpl(k1.x.h db) {
        super();
        this.__db = db;
        this.__insertionAdapterOfAlneNixEntry = new k1.x.c(db) {
            @Override
            public String b() {
                // nullif(?, 0) binds NULL instead of an id of 0. OR REPLACE overwrites a row with
                // a conflicting key instead of failing the insert.
                return "INSERT OR REPLACE INTO `task_dashboard` (`id`,`task`,`foreignId`,`timestamp`,`minutes`,`value`,`data`,`notes`,`who_did`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(k1.z.a.f.f statement, Object o) {
                // Bind indexes follow the column list in b(): 1 id, 2 task, 3 foreignId, 4
                // timestamp, 5 minutes, 6 value, 7 data, 8 notes, 9 who_did. Reordering one side
                // without the other shifts every later value.
                AlneNixEntry entry = (AlneNixEntry) o;
                statement.a.bindLong(1, entry.id);
                statement.a.bindLong(2, entry.task);
                statement.a.bindLong(3, entry.foreignId);
                statement.a.bindLong(4, entry.timestamp);
                statement.a.bindLong(5, (long) entry.minutes);
                // The float is widened to double, so the stored value keeps only float precision.
                statement.a.bindDouble(6, (double) entry.value);
                // Null strings are bound with bindNull because Android's bindString rejects null.
                if (entry.data == null) {
                    statement.a.bindNull(7);
                } else {
                    statement.a.bindString(7, entry.data);
                }

                if (entry.notes == null) {
                    statement.a.bindNull(8);
                } else {
                    statement.a.bindString(8, entry.notes);
                }

                if (entry.whoDid == null) {
                    statement.a.bindNull(9);
                } else {
                    statement.a.bindString(9, entry.whoDid);
                }

            }
        };
        this.__deletionAdapterOfAlneNixEntry = new k1.x.b_2(db) {
            @Override
            public String b() {
                // Only the id matters here, so every other field of the passed entry is ignored.
                return "DELETE FROM `task_dashboard` WHERE `id` = ?";
            }

            @Override
            public void d(k1.z.a.f.f statement, Object o) {
                statement.a.bindLong(1, ((AlneNixEntry) o).id);
            }
        };
        this.__updateAdapterOfAlneNixEntry = new k1.x.b_2(db) {
            @Override
            public String b() {
                // The id is bound twice: index 1 writes it and index 10 selects the row, so the
                // row keeps its id. OR ABORT stops the statement on a constraint conflict.
                return "UPDATE OR ABORT `task_dashboard` SET `id` = ?,`task` = ?,`foreignId` = ?,`timestamp` = ?,`minutes` = ?,`value` = ?,`data` = ?,`notes` = ?,`who_did` = ? WHERE `id` = ?";
            }

            @Override
            public void d(k1.z.a.f.f statement, Object o) {
                AlneNixEntry entry = (AlneNixEntry) o;
                statement.a.bindLong(1, entry.id);
                statement.a.bindLong(2, entry.task);
                statement.a.bindLong(3, entry.foreignId);
                statement.a.bindLong(4, entry.timestamp);
                statement.a.bindLong(5, (long) entry.minutes);
                statement.a.bindDouble(6, (double) entry.value);
                if (entry.data == null) {
                    statement.a.bindNull(7);
                } else {
                    statement.a.bindString(7, entry.data);
                }

                if (entry.notes == null) {
                    statement.a.bindNull(8);
                } else {
                    statement.a.bindString(8, entry.notes);
                }

                if (entry.whoDid == null) {
                    statement.a.bindNull(9);
                } else {
                    statement.a.bindString(9, entry.whoDid);
                }

                // This must be the same id as index 1, or the update would move the row to a new
                // id.
                statement.a.bindLong(10, entry.id);
            }
        };
        this.__preparedStmtOfDeleteByTaskAndTimestamp = new k1.x.n(db) {
            @Override
            public String b() {
                // The timestamp must match exactly, so a row one unit off is left in place.
                return "DELETE FROM task_dashboard where task=? AND timestamp=?";
            }
        };
        this.__preparedStmtOfDeleteByTask = new k1.x.n(db) {
            @Override
            public String b() {
                return "DELETE FROM task_dashboard where task=?";
            }
        };
    }

    /**
     * l() is reached only when f(entry) returns without throwing. g() runs in finally on both
     * paths, so a failed insert never reaches l().
     */
    public long insertAndReturnId(AlneNixEntry entry) {
        this.__db.b();
        this.__db.c();

        long id;
        try {
            id = this.__insertionAdapterOfAlneNixEntry.f(entry);
            this.__db.l();
        } finally {
            this.__db.g();
        }

        return id;
    }

    public void delete(AlneNixEntry entry) {
        this.__db.b();
        this.__db.c();

        try {
            this.__deletionAdapterOfAlneNixEntry.e(entry);
            this.__db.l();
        } finally {
            this.__db.g();
        }

    }

    public void update(AlneNixEntry entry) {
        this.__db.b();
        this.__db.c();

        try {
            this.__updateAdapterOfAlneNixEntry.e(entry);
            this.__db.l();
        } finally {
            this.__db.g();
        }

    }

    /**
     * The whole list goes through f between one c() and one g(). If any entry throws, l() is
     * skipped for all of them.
     */
    public void updateAll(List<AlneNixEntry> entries) {
        this.__db.b();
        this.__db.c();

        try {
            this.__updateAdapterOfAlneNixEntry.f(entries);
            this.__db.l();
        } finally {
            this.__db.g();
        }

    }

    /**
     * since is inclusive. There is no ORDER BY, so rows come back in whatever order SQLite yields.
     */
    public List<AlneNixEntry> getSince(long since) {
        k1.x.j query = k1.x.j.f("Select * from task_dashboard where timestamp >= ?", 1);
        query.i(1, since);
        this.__db.b();
        Cursor cursor = k1.x.q.b_2.b(this.__db, query, false, null);

        try {
            int idColumn = k1.v.s.n(cursor, "id");
            int taskColumn = k1.v.s.n(cursor, "task");
            int foreignIdColumn = k1.v.s.n(cursor, "foreignId");
            int timestampColumn = k1.v.s.n(cursor, "timestamp");
            int minutesColumn = k1.v.s.n(cursor, "minutes");
            int valueColumn = k1.v.s.n(cursor, "value");
            int dataColumn = k1.v.s.n(cursor, "data");
            int notesColumn = k1.v.s.n(cursor, "notes");
            int whoDidColumn = k1.v.s.n(cursor, "who_did");
            // The list is presized from the row count. No matches give an empty list, never null.
            ArrayList entries = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                AlneNixEntry entry = new AlneNixEntry();
                entry.id = cursor.getLong(idColumn);
                entry.task = cursor.getLong(taskColumn);
                entry.foreignId = cursor.getLong(foreignIdColumn);
                entry.timestamp = cursor.getLong(timestampColumn);
                entry.minutes = cursor.getInt(minutesColumn);
                // value was stored as a double and is narrowed back to float here.
                entry.value = cursor.getFloat(valueColumn);
                entry.setData(cursor.getString(dataColumn));
                entry.setNotes(cursor.getString(notesColumn));
                entry.setWhoDid(cursor.getString(whoDidColumn));
                entries.add(entry);
            }

            return entries;
        } finally {
            cursor.close();
            query.p();
        }
    }

    /**
     * Both bounds are inclusive and rows are sorted by ascending timestamp. For example, from=100
     * and to=200 include rows stamped exactly 100 and 200.
     */
    public List<AlneNixEntry> getByTaskBetween(long task, long from, long to) {
        k1.x.j query = k1.x.j.f("Select * from task_dashboard where task=? AND timestamp >= ? AND timestamp <= ? ORDER BY timestamp ASC", 3);
        query.i(1, task);
        query.i(2, from);
        query.i(3, to);
        this.__db.b();
        Cursor cursor = k1.x.q.b_2.b(this.__db, query, false, null);

        try {
            int idColumn = k1.v.s.n(cursor, "id");
            int taskColumn = k1.v.s.n(cursor, "task");
            int foreignIdColumn = k1.v.s.n(cursor, "foreignId");
            int timestampColumn = k1.v.s.n(cursor, "timestamp");
            int minutesColumn = k1.v.s.n(cursor, "minutes");
            int valueColumn = k1.v.s.n(cursor, "value");
            int dataColumn = k1.v.s.n(cursor, "data");
            int notesColumn = k1.v.s.n(cursor, "notes");
            int whoDidColumn = k1.v.s.n(cursor, "who_did");
            ArrayList entries = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                AlneNixEntry entry = new AlneNixEntry();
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
            query.p();
        }
    }

    /**
     * Builds an IN list sized to the array. With 3 ids the SQL is "task in (?,?,?) AND timestamp
     * >= ? AND timestamp <= ?", argCount is 5, and from and to bind at 4 and 5.
     */
    public List<AlneNixEntry> getByTasksBetween(long[] taskIds, long from, long to) {
        StringBuilder builder = new StringBuilder();
        builder.append("Select ");
        builder.append("*");
        builder.append(" from task_dashboard where task in (");
        int taskCount = taskIds.length;
        // appends one placeholder per task id
        k1.x.q.c.a(builder, taskCount);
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
        k1.x.j query = k1.x.j.f(sql, argCount);
        int argIndex = 1;
        long[] ids = taskIds;
        int idCount = taskIds.length;

        for (int index = 0; index < idCount; ++index) {
            long id = ids[index];
            query.i(argIndex, id);
            ++argIndex;
        }

        // from must sit right after the last id and to must be last, matching the order of the ?
        // marks appended above.
        query.i(taskCount + 1, from);
        query.i(argCount, to);
        this.__db.b();
        Cursor cursor = k1.x.q.b_2.b(this.__db, query, false, null);

        try {
            int idColumn = k1.v.s.n(cursor, "id");
            int taskColumn = k1.v.s.n(cursor, "task");
            int foreignIdColumn = k1.v.s.n(cursor, "foreignId");
            int timestampColumn = k1.v.s.n(cursor, "timestamp");
            int minutesColumn = k1.v.s.n(cursor, "minutes");
            int valueColumn = k1.v.s.n(cursor, "value");
            int dataColumn = k1.v.s.n(cursor, "data");
            int notesColumn = k1.v.s.n(cursor, "notes");
            int whoDidColumn = k1.v.s.n(cursor, "who_did");
            ArrayList entries = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                AlneNixEntry entry = new AlneNixEntry();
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
            query.p();
        }
    }

    /**
     * COUNT(*) returns exactly one row even when nothing matches. The 0 fallback covers only a
     * cursor with no first row.
     */
    public int countBetween(long task, long from, long to) {
        k1.x.j query = k1.x.j.f("Select COUNT(*) from task_dashboard where task=? AND timestamp >= ? AND timestamp <= ?", 3);
        query.i(1, task);
        query.i(2, from);
        query.i(3, to);
        this.__db.b();
        Cursor cursor = k1.x.q.b_2.b(this.__db, query, false, null);

        int count;
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
                return count;
            }

            count = 0;
        } finally {
            cursor.close();
            query.p();
        }

        return count;
    }

    /**
     * Returns null, not 0.0, when no row matches, because SQL SUM over zero rows is NULL. Callers
     * must null-check.
     */
    public Double sumValueBetween(long task, long from, long to) {
        k1.x.j query = k1.x.j.f("Select SUM(value) from task_dashboard where task=? AND timestamp >= ? AND timestamp <= ?", 3);
        query.i(1, task);
        query.i(2, from);
        query.i(3, to);
        this.__db.b();
        Cursor cursor = k1.x.q.b_2.b(this.__db, query, false, null);

        try {
            Object sum;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                sum = cursor.getDouble(0);
            } else {
                sum = null;
            }

            return (Double) sum;
        } finally {
            cursor.close();
            query.p();
        }
    }

    /**
     * Returns the row with the highest timestamp, or null when the task has none. Among equal
     * timestamps the query does not fix which row wins.
     */
    public AlneNixEntry getLatestForTask(long task) {
        k1.x.j query = k1.x.j.f("Select * from task_dashboard where task=? ORDER BY timestamp DESC LIMIT 1", 1);
        query.i(1, task);
        this.__db.b();
        Cursor cursor = k1.x.q.b_2.b(this.__db, query, false, null);

        AlneNixEntry latest;
        // break readLatest skips the null assignment below. Falling out of the try after finally
        // means no row was found.
        readLatest:
        {
            try {
                int idColumn = k1.v.s.n(cursor, "id");
                int taskColumn = k1.v.s.n(cursor, "task");
                int foreignIdColumn = k1.v.s.n(cursor, "foreignId");
                int timestampColumn = k1.v.s.n(cursor, "timestamp");
                int minutesColumn = k1.v.s.n(cursor, "minutes");
                int valueColumn = k1.v.s.n(cursor, "value");
                int dataColumn = k1.v.s.n(cursor, "data");
                int notesColumn = k1.v.s.n(cursor, "notes");
                int whoDidColumn = k1.v.s.n(cursor, "who_did");
                if (cursor.moveToFirst()) {
                    AlneNixEntry entry = new AlneNixEntry();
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
                query.p();
            }

            latest = null;
        }

        AlneNixEntry result = latest;
        return result;
    }

    /**
     * The statement comes from a() and is bound before c(). It is reset in finally after g(), so a
     * throwing e() still resets it.
     */
    public void deleteByTask(long task) {
        this.__db.b();
        k1.z.a.f.f statement = this.__preparedStmtOfDeleteByTask.a();
        statement.a.bindLong(1, task);
        this.__db.c();

        try {
            statement.e();
            this.__db.l();
        } finally {
            this.__db.g();
            k1.x.n preparedStatement = this.__preparedStmtOfDeleteByTask;
            // frees the shared statement again if it is the cached one
            if (statement == preparedStatement.c) {
                preparedStatement.a.set(false);
            }
        }

    }
}
