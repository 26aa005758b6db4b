/*
 * Provides insert, update, delete and a live query over the gratitude table for JournalEntry; each
 * write runs in its own Room transaction. The insert and update adapters share one bind layout:
 * id, timestamp, three nullable strings, then feeling and journalContext as numbers from the
 * converters field. The update adapter repeats the id as the WHERE value and the delete adapter
 * binds only the id. getAll hands a pooled query and JournalEntriesCallable to the invalidation
 * tracker.
 */
package app.data.local;

public final class GratitudeDao implements GratitudeSource {
    public final AlarmJsonParser converters = new AlarmJsonParser();
    public final androidx.room.RoomDatabase database;
    public final androidx.room.EntityInsertionAdapter<JournalEntry> insertAdapter;
    public final androidx.room.EntityDeletionOrUpdateAdapter<JournalEntry> deleteAdapter;
    public final androidx.room.EntityDeletionOrUpdateAdapter<JournalEntry> updateAdapter;

    public GratitudeDao(androidx.room.RoomDatabase database) {
        this.database = database;
        insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                JournalEntry item = (JournalEntry) entity;
                // An id of 0 turns into NULL through nullif, so SQLite assigns the row id;
                // non-zero ids are inserted as given.
                statement.bindLong(1, item.id);
                statement.bindLong(2, item.timestamp);
                // Null strings need bindNull, because bindString on Android's SQLite statements
                // rejects a null value.
                String text = item.text;
                if (text == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, text);
                }
                String icon = item.icon;
                if (icon == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, icon);
                }
                String audioFile = item.audioFile;
                if (audioFile == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, audioFile);
                }
                // The update adapter makes the same converter calls, so both write identical
                // numbers for a given feeling or context.
                long feeling = GratitudeDao.this.converters.fromFeeling(item.feeling);
                statement.bindLong(6, feeling);
                long journalContext = GratitudeDao.this.converters.fromJournalContext(item.journalContext);
                statement.bindLong(7, journalContext);
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `gratitude` (`id`,`timestamp`,`text`,`icon`,`audioFile`,`feeling`,`journalContext`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                // Only the id decides which row goes; the other fields are ignored, and an unknown
                // id deletes nothing.
                long id = ((JournalEntry) entity).id;
                statement.bindLong(1, id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `gratitude` WHERE `id` = ?";
            }
        };
        updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                JournalEntry item = (JournalEntry) entity;
                // Slots 1 to 7 are the SET list in column order and slot 8 repeats the id for the
                // WHERE, so an entry with id 12 rewrites row 12 and keeps that id.
                statement.bindLong(1, item.id);
                statement.bindLong(2, item.timestamp);
                String text = item.text;
                if (text == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, text);
                }
                String icon = item.icon;
                if (icon == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, icon);
                }
                String audioFile = item.audioFile;
                if (audioFile == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, audioFile);
                }
                long feeling = GratitudeDao.this.converters.fromFeeling(item.feeling);
                statement.bindLong(6, feeling);
                long journalContext = GratitudeDao.this.converters.fromJournalContext(item.journalContext);
                statement.bindLong(7, journalContext);
                // The trailing parameter is the WHERE id
                statement.bindLong(8, item.id);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `gratitude` SET `id` = ?,`timestamp` = ?,`text` = ?,`icon` = ?,`audioFile` = ?,`feeling` = ?,`journalContext` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * Returns the new row id; an id of 0 lets the database choose it.
     */
    public long insert(JournalEntry entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // setTransactionSuccessful follows the insert, so a throwing insert is rolled back in
            // endTransaction.
            long id = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Rewrites the row with this id.
     */
    public void update(JournalEntry entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle's row count is not kept, so callers cannot tell whether any row matched.
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the row with this id.
     */
    public void delete(JournalEntry entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Same pattern as update: the commit is marked only after the DELETE returns.
            deleteAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Every row, newest first, as LiveData that reads again after each change to the table.
     */
    public androidx.lifecycle.LiveData<java.util.List<JournalEntry>> getAll() {
        // Zero argument slots, since the SQL has no placeholders; the query is passed on
        // unreleased for the callable to run.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM gratitude ORDER BY timestamp DESC", 0);
        // The array names the table whose changes trigger a new read, and false means the read is
        // not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"gratitude"}, false, new JournalEntriesCallable(this, statement));
    }
}
