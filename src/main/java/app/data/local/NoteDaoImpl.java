/*
 * Maps NoteEntry objects onto the Notes table through Room. The constructor builds three statement
 * adapters over one database: an insert adapter, a delete adapter keyed on id, and an update
 * adapter that rewrites every column of the row matched by id. insert, update and delete each wrap
 * their adapter in a transaction that is marked successful only after the adapter returns, so an
 * exception leaves nothing committed. getAll hands a NoteListQuery to the database's invalidation
 * tracker, which reruns it to refresh the LiveData when Notes changes.
 */
package app.data.local;

public final class NoteDaoImpl implements NoteDao {
    /**
     * Shared with NoteListQuery, which reads this field to run its select.
     */
    public final androidx.room.RoomDatabase __db;
    public final androidx.room.EntityInsertionAdapter<NoteEntry> __insertionAdapterOfNoteEntry;
    public final androidx.room.EntityDeletionOrUpdateAdapter<NoteEntry> __deletionAdapterOfNoteEntry;
    public final androidx.room.EntityDeletionOrUpdateAdapter<NoteEntry> __updateAdapterOfNoteEntry;

    public NoteDaoImpl(androidx.room.RoomDatabase db) {
        super();
        this.__db = db;
        this.__insertionAdapterOfNoteEntry = new androidx.room.EntityInsertionAdapter(db) {
            // Placeholders 1 to 10 follow the column list in the query; booleans are stored as 1
            // or 0 and null strings are bound as SQL NULL.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
                NoteEntry note = (NoteEntry) o;
                statement.bindLong(1, note.id);
                statement.bindLong(2, note.timestamp);
                statement.bindLong(3, (long) (note.isFuture ? 1 : 0));
                statement.bindLong(4, note.deliveryTimestamp);
                if (note.text == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, note.text);
                }

                if (note.tags == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, note.tags);
                }

                if (note.image == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, note.image);
                }

                statement.bindLong(8, (long) (note.important ? 1 : 0));
                if (note.data == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, note.data);
                }

                if (note.audioFile == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, note.audioFile);
                }

            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail the statement with an exception, which
                // insert's finally then turns into a rollback.
                return "INSERT OR ABORT INTO `Notes` (`id`,`timestamp`,`isFuture`,`deliveryTimestamp`,`text`,`tags`,`image`,`important`,`data`,`audioFile`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfNoteEntry = new androidx.room.EntityDeletionOrUpdateAdapter(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Notes` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
                // Only the id is bound, so the other fields of the entity play no part in which
                // row is deleted.
                statement.bindLong(1, ((NoteEntry) o).id);
            }
        };
        this.__updateAdapterOfNoteEntry = new androidx.room.EntityDeletionOrUpdateAdapter(db) {
            @Override
            public String createQuery() {
                // Eleven placeholders: ten for the SET list and one for the WHERE id.
                return "UPDATE OR ABORT `Notes` SET `id` = ?,`timestamp` = ?,`isFuture` = ?,`deliveryTimestamp` = ?,`text` = ?,`tags` = ?,`image` = ?,`important` = ?,`data` = ?,`audioFile` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
                NoteEntry note = (NoteEntry) o;
                statement.bindLong(1, note.id);
                statement.bindLong(2, note.timestamp);
                statement.bindLong(3, (long) (note.isFuture ? 1 : 0));
                statement.bindLong(4, note.deliveryTimestamp);
                if (note.text == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, note.text);
                }

                if (note.tags == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, note.tags);
                }

                if (note.image == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, note.image);
                }

                statement.bindLong(8, (long) (note.important ? 1 : 0));
                if (note.data == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, note.data);
                }

                if (note.audioFile == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, note.audioFile);
                }

                // Both the SET id and the WHERE id come from note.id, so an update rewrites the
                // row's other columns but never moves it to a new id.
                statement.bindLong(11, note.id);
            }
        };
    }

    /**
     * Returns the new row id; an id of 0 lets the database choose it.
     */
    public long insert(NoteEntry entity) {
        // Room check made before opening a blocking transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid SQLite assigned to the new row.
            long id = __insertionAdapterOfNoteEntry.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Rewrites the row with this id.
     */
    public void update(NoteEntry entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped; an id with no row
            // updates nothing and raises no error.
            __updateAdapterOfNoteEntry.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the row with this id.
     */
    public void delete(NoteEntry entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // As with update, a missing id deletes nothing and raises no error.
            __deletionAdapterOfNoteEntry.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Every row, newest first, as LiveData that reads again after each change to the table.
     */
    public androidx.lifecycle.LiveData<java.util.List<NoteEntry>> getAll() {
        // The statement takes no arguments and is not released here; NoteListQuery releases it
        // when it is finalized, since the LiveData may run it many times.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM Notes ORDER BY timestamp DESC", 0);
        // Watches only the Notes table; false means the query is not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Notes"}, false, new NoteListQuery(this, statement));
    }
}
