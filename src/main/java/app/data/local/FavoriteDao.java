/*
 * Inserts and deletes fav_content rows through Room, turning MotivationType into a stored number
 * with the converters field. insert returns the new row id; delete removes every row matching a
 * content id and type. Deletion therefore depends on the converter giving the same number that
 * insert stored for that type.
 */
package app.data.local;

public final class FavoriteDao implements FavoriteSource {
    public final AlarmJsonParser converters = new AlarmJsonParser();
    public final androidx.room.RoomDatabase database;
    public final androidx.room.EntityInsertionAdapter<FavoriteContent> insertAdapter;
    public final androidx.room.SharedSQLiteStatement deleteStatement;

    public FavoriteDao(androidx.room.RoomDatabase database) {
        this.database = database;
        insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                FavoriteContent item = (FavoriteContent) entity;
                // Binding 0 becomes NULL through nullif in the SQL, so SQLite picks the row id;
                // any other value is used as given, and a clash aborts the insert.
                statement.bindLong(1, item.id);
                statement.bindLong(2, item.contentId);
                String data = item.data;
                if (data == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, data);
                }
                // The number bound for type must match what delete binds for the same
                // MotivationType, since delete filters on it.
                long type = FavoriteDao.this.converters.fromMotivationType(item.type);
                statement.bindLong(4, type);
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `fav_content` (`id`,`contentId`,`data`,`type`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        deleteStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "Delete from fav_content where contentId=? AND type=?";
            }
        };
    }

    /**
     * Returns the new row id; an id of 0 lets the database choose it.
     */
    public long insert(FavoriteContent entity) {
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
     * Deletes the rows of this content id and type.
     */
    public void delete(long contentId, MotivationType type) {
        database.assertNotSuspendingTransaction();
        // The shared compiled statement is bound before the transaction starts and released only
        // after endTransaction, so it goes back whether the delete commits or throws.
        androidx.sqlite.db.SupportSQLiteStatement statement = deleteStatement.acquire();
        statement.bindLong(1, contentId);
        statement.bindLong(2, converters.fromMotivationType(type));
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(statement);
        }
    }
}
