/*
 * Stores NotificationEntity rows in the notifications table through Room: insert, update and
 * delete by id, deleteBefore pruning by addedtime, and getAll as a LiveData list. Each write opens
 * its own transaction and marks it successful only after the statement returns, so a throwing
 * statement is rolled back by endTransaction. The insert and update adapters share one
 * twelve-column layout: postTime goes to posttime_fromapp, addedTime to addedtime and the three
 * flags are written as 1 or 0. NotificationQuery reads rows back by the same column names, so
 * renaming a column means changing both places.
 */
package app.data.local;

public final class NotificationDao implements NotificationSource {
    public final androidx.room.RoomDatabase database;
    public final androidx.room.EntityInsertionAdapter<NotificationEntity> insertAdapter;
    public final androidx.room.EntityDeletionOrUpdateAdapter<NotificationEntity> deleteAdapter;
    public final androidx.room.EntityDeletionOrUpdateAdapter<NotificationEntity> updateAdapter;
    public final androidx.room.SharedSQLiteStatement deleteBeforeStatement;

    public NotificationDao(androidx.room.RoomDatabase database) {
        this.database = database;
        insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                NotificationEntity item = (NotificationEntity) entity;
                // An id of 0 becomes NULL through nullif, letting SQLite choose the row id; any
                // other id is inserted as given and a duplicate aborts.
                statement.bindLong(1, item.id);
                // Nullable strings take bindNull because bindString on Android's SQLite statements
                // rejects null.
                String key = item.key;
                if (key == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, key);
                }
                // notifId is an int widened to long for binding; NotificationQuery reads it back
                // with getInt.
                long notifId = item.notifId;
                statement.bindLong(3, notifId);
                statement.bindLong(4, item.postTime);
                statement.bindLong(5, item.addedTime);
                String title = item.title;
                if (title == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, title);
                }
                String appPackage = item.appPackage;
                if (appPackage == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, appPackage);
                }
                String text = item.text;
                if (text == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, text);
                }
                String textHistory = item.textHistory;
                if (textHistory == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, textHistory);
                }
                // Booleans are stored as 1 or 0; NotificationQuery treats any non-zero value as
                // true.
                statement.bindLong(10, item.isRead ? 1 : 0);
                statement.bindLong(11, item.isRestricted ? 1 : 0);
                statement.bindLong(12, item.isScheduled ? 1 : 0);
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `notifications` (`id`,`key`,`notifId`,`posttime_fromapp`,`addedtime`,`title`,`appPackage`,`text`,`textHistory`,`isRead`,`isRestricted`,`isScheduled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                // Only the id selects the row; the rest of the entity is not read.
                long id = ((NotificationEntity) entity).id;
                statement.bindLong(1, id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `notifications` WHERE `id` = ?";
            }
        };
        updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                NotificationEntity item = (NotificationEntity) entity;
                // Slots 1 to 12 match the insert layout and slot 13 repeats the id for the WHERE,
                // so an entity with id 40 rewrites row 40 without changing its id.
                statement.bindLong(1, item.id);
                String key = item.key;
                if (key == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, key);
                }
                long notifId = item.notifId;
                statement.bindLong(3, notifId);
                statement.bindLong(4, item.postTime);
                statement.bindLong(5, item.addedTime);
                String title = item.title;
                if (title == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, title);
                }
                String appPackage = item.appPackage;
                if (appPackage == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, appPackage);
                }
                String text = item.text;
                if (text == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, text);
                }
                String textHistory = item.textHistory;
                if (textHistory == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, textHistory);
                }
                statement.bindLong(10, item.isRead ? 1 : 0);
                statement.bindLong(11, item.isRestricted ? 1 : 0);
                statement.bindLong(12, item.isScheduled ? 1 : 0);
                // The trailing parameter is the WHERE id
                statement.bindLong(13, item.id);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `notifications` SET `id` = ?,`key` = ?,`notifId` = ?,`posttime_fromapp` = ?,`addedtime` = ?,`title` = ?,`appPackage` = ?,`text` = ?,`textHistory` = ?,`isRead` = ?,`isRestricted` = ?,`isScheduled` = ? WHERE `id` = ?";
            }
        };
        deleteBeforeStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "Delete from notifications where addedtime < ?";
            }
        };
    }

    /**
     * Returns the new row id; an id of 0 lets the database choose it.
     */
    public long insert(NotificationEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the row id SQLite assigned, or the one given; the commit mark follows it, so
            // a failed insert rolls back.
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
    public void update(NotificationEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle's row count is not kept, so callers cannot tell whether any row had this id.
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the row with this id.
     */
    public void delete(NotificationEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Deletes by id alone, with the same begin, mark and end steps as update.
            deleteAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the rows added before this time (addedtime &lt; cutoff).
     */
    public void deleteBefore(long addedtime) {
        database.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction opens and released in the finally
        // block after it ends, so it goes back even when the delete throws.
        androidx.sqlite.db.SupportSQLiteStatement statement = deleteBeforeStatement.acquire();
        // The comparison is strict: with a cutoff of 1000, a row with addedtime 999 is deleted and
        // one with 1000 is kept.
        statement.bindLong(1, addedtime);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteBeforeStatement.release(statement);
        }
    }

    /**
     * Every row, newest addedtime first, as LiveData that reads again after each change to the table.
     */
    public androidx.lifecycle.LiveData<java.util.List<NotificationEntity>> getAll() {
        // No placeholders, so zero argument slots; NotificationQuery keeps this query and releases
        // it in finalize, not here.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM notifications ORDER BY addedtime DESC", 0);
        // The tracker watches the notifications table and runs NotificationQuery.call again after
        // it changes; false means the read is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"notifications"}, false, new NotificationQuery(this, statement));
    }
}
