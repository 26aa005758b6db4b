/*
 * Writes phone_lock rows and prunes old ones through Room, each operation in its own transaction.
 * insert binds id, timestamp and isLocked as 1 or 0. deleteBefore reuses one shared compiled
 * statement for the cutoff delete.
 */
package app.data.local;

public final class PhoneLockDao implements PhoneLockSource {
    public final androidx.room.RoomDatabase database;
    public final androidx.room.EntityInsertionAdapter<PhoneLock> insertAdapter;
    public final androidx.room.SharedSQLiteStatement deleteBeforeStatement;

    public PhoneLockDao(androidx.room.RoomDatabase database) {
        this.database = database;
        insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                PhoneLock lock = (PhoneLock) entity;
                // An id of 0 turns into NULL through nullif, so SQLite assigns one; a non-zero id
                // that already exists aborts the insert.
                statement.bindLong(1, lock.id);
                statement.bindLong(2, lock.timestamp);
                statement.bindLong(3, lock.isLocked ? 1 : 0);
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `phone_lock` (`id`,`timestamp`,`isLocked`) VALUES (nullif(?, 0),?,?)";
            }
        };
        deleteBeforeStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "Delete from phone_lock where timestamp < ?";
            }
        };
    }

    /**
     * Returns the new row id; an id of 0 lets the database choose it.
     */
    public long insert(PhoneLock entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the locks before this time (timestamp &lt; cutoff).
     */
    public void deleteBefore(long timestamp) {
        database.assertNotSuspendingTransaction();
        // Bound before the transaction and released after endTransaction in the finally block, so
        // the shared statement goes back even if the delete throws.
        androidx.sqlite.db.SupportSQLiteStatement statement = deleteBeforeStatement.acquire();
        // Only strictly older rows go: with a cutoff of 500, timestamp 499 is deleted and 500
        // stays.
        statement.bindLong(1, timestamp);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteBeforeStatement.release(statement);
        }
    }
}
