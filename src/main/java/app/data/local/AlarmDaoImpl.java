/*
 * Implements AlarmDao over Room by hand. insert runs insertAdapter's prepared INSERT inside its
 * own transaction. findByCategory runs a one-row SELECT and copies every column into a new
 * AlarmEntity. Booleans are stored as 1/0 and repeatUnit as the constant's name, so each read must
 * decode, column for column, what bind writes. Both methods first assert they are not inside a
 * suspending transaction, so they are blocking calls.
 */
package app.data.local;

import android.database.Cursor;

/**
 * Reads and inserts alarms rows. repeatUnit is stored by name, as Room stores enums.
 */
public final class AlarmDaoImpl implements AlarmDao {
    public final androidx.room.RoomDatabase database;
    /**
     * Built once and reused for every insert. Its statement text comes from createQuery and its
     * parameter values from bind.
     */
    public final androidx.room.EntityInsertionAdapter<AlarmEntity> insertAdapter;

    public AlarmDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        insertAdapter = new androidx.room.EntityInsertionAdapter<AlarmEntity>(database) {
            @Override
            public String createQuery() {
                // The 18 columns here line up with bind's indexes 1 to 18, so a new column must be
                // added in both places at the same position. nullif turns an id of 0 into NULL so
                // SQLite assigns the id. OR ABORT makes an insert with an existing id throw
                // instead of replacing that row.
                return "INSERT OR ABORT INTO `alarms` (`id`,`category`,`hour`,`minute`,`isPaused`,`repeatDays`,`priority`,`hasSound`,`isEnabled`,`isVibrate`,`repeatInterval`,`repeatUnit`,`zenMode`,`data`,`target`,`endTimestamp`,`onOffTimestamp`,`createTimestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, AlarmEntity alarm) {
                statement.bindLong(1, alarm.id);
                statement.bindLong(2, alarm.category);
                statement.bindLong(3, alarm.hour);
                statement.bindLong(4, alarm.minute);
                statement.bindLong(5, alarm.isPaused ? 1 : 0);
                statement.bindLong(6, alarm.repeatDays);
                statement.bindLong(7, alarm.priority);
                statement.bindLong(8, alarm.hasSound ? 1 : 0);
                statement.bindLong(9, alarm.isEnabled ? 1 : 0);
                statement.bindLong(10, alarm.isVibrate ? 1 : 0);
                statement.bindLong(11, alarm.repeatInterval);
                // Stored by name, so reordering RepeatUnit constants is harmless, but renaming one
                // makes old rows fail RepeatUnit.valueOf on read.
                statement.bindString(12, alarm.repeatUnit.name());
                statement.bindLong(13, alarm.zenMode ? 1 : 0);
                // data is bound with no null branch, so it must hold a string (its default is "")
                // when insert is called.
                statement.bindString(14, alarm.data);
                statement.bindLong(15, alarm.target);
                statement.bindLong(16, alarm.endTimestamp);
                statement.bindLong(17, alarm.onOffTimestamp);
                statement.bindLong(18, alarm.createTimestamp);
            }
        };
    }

    @Override
    public AlarmEntity findByCategory(int category) {
        // LIMIT 1 with no ORDER BY: when several alarms share a category, SQLite picks which one
        // comes back.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM alarms WHERE category = ? LIMIT 1", 1);
        query.bindLong(1, category);
        database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
        try {
            // No matching row returns null; the finally block still closes the cursor and releases
            // the query.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Columns are found by name, so their order in the table does not matter, but a
            // missing column throws.
            AlarmEntity alarm = new AlarmEntity();
            alarm.id = cursor.getLong(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id"));
            alarm.category = cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "category"));
            alarm.hour = cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hour"));
            alarm.minute = cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "minute"));
            // Any non-zero int reads as true, the inverse of bind's 1/0.
            alarm.isPaused = cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isPaused")) != 0;
            alarm.repeatDays = cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "repeatDays"));
            alarm.priority = cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "priority"));
            alarm.hasSound = cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hasSound")) != 0;
            alarm.isEnabled = cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isEnabled")) != 0;
            alarm.isVibrate = cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isVibrate")) != 0;
            alarm.repeatInterval = cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "repeatInterval"));
            // A null or unknown stored name makes valueOf throw, so the whole read fails rather
            // than returning a partly filled alarm.
            alarm.repeatUnit = RepeatUnit.valueOf(cursor.getString(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "repeatUnit")));
            alarm.zenMode = cursor.getInt(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "zenMode")) != 0;
            alarm.data = cursor.getString(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "data"));
            alarm.target = cursor.getLong(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "target"));
            alarm.endTimestamp = cursor.getLong(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "endTimestamp"));
            alarm.onOffTimestamp = cursor.getLong(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "onOffTimestamp"));
            alarm.createTimestamp = cursor.getLong(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createTimestamp"));
            return alarm;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public long insert(AlarmEntity alarm) {
        database.assertNotSuspendingTransaction();
        // The transaction wraps a single insert. It commits only if setTransactionSuccessful is
        // reached; an exception from the insert skips that line and endTransaction rolls back.
        database.beginTransaction();
        try {
            long id = insertAdapter.insertAndReturnId(alarm);
            database.setTransactionSuccessful();
            // This is the id SQLite assigned, or the given non-zero id.
            return id;
        } finally {
            database.endTransaction();
        }
    }
}
