/*
 * Writes RestrictionGroup rows through prepared Room adapters that are built once in the
 * constructor. insert and delete each run their adapter inside a transaction of their own and
 * commit only if the statement completes. packageEntry and name may be null, while id alone
 * decides which row is touched. Both methods assert they are not inside a suspending transaction
 * before starting.
 */
package app.data.local;

/**
 * Inserts, updates and deletes packages rows, each matched by id.
 */
public final class PackageDaoImpl implements PackageDao {
    public final androidx.room.RoomDatabase database;
    public final androidx.room.EntityInsertionAdapter<RestrictionGroup> insertAdapter;
    public final androidx.room.EntityDeletionOrUpdateAdapter<RestrictionGroup> deleteAdapter;
    public final androidx.room.EntityDeletionOrUpdateAdapter<RestrictionGroup> updateAdapter;

    public PackageDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        // A raw adapter type, so bind receives Object and casts it; anything other than a
        // RestrictionGroup throws ClassCastException.
        insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                RestrictionGroup group = (RestrictionGroup) entity;
                statement.bindLong(1, group.id);
                String packageEntry = group.packageEntry;
                // packageEntry and name may be null, and a null is then stored as SQL NULL.
                if (packageEntry == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, packageEntry);
                }
                String name = group.name;
                if (name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, name);
                }
            }

            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL so the database assigns the id. A non-zero id
                // is inserted as given.
                return "INSERT OR ABORT INTO `packages` (`id`,`package_entry`,`name`) VALUES (nullif(?, 0),?,?)";
            }
        };
        // Only id is bound, so a RestrictionGroup with an outdated packageEntry or name still
        // deletes its row.
        deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                long id = ((RestrictionGroup) entity).id;
                statement.bindLong(1, id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `packages` WHERE `id` = ?";
            }
        };
        // Binds id, packageEntry and name in SET order. SET id equals the WHERE id, so the row's
        // id never changes.
        updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                RestrictionGroup group = (RestrictionGroup) entity;
                statement.bindLong(1, group.id);
                String packageEntry = group.packageEntry;
                if (packageEntry == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, packageEntry);
                }
                String name = group.name;
                if (name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, name);
                }
                // The trailing parameter is the WHERE id
                statement.bindLong(4, group.id);
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure throw and undo this statement instead of
                // skipping the row.
                return "UPDATE OR ABORT `packages` SET `id` = ?,`package_entry` = ?,`name` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * Returns the new row id; an id of 0 lets the database choose it.
     */
    public long insert(RestrictionGroup entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Because the statement is INSERT OR ABORT, an existing non-zero id throws here,
            // setTransactionSuccessful is skipped, and endTransaction rolls back.
            long id = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the row with this id.
     */
    public void delete(RestrictionGroup entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Removes the row whose id matches. An entity whose id has no row deletes nothing and
            // does not throw.
            deleteAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
