/*
 * Wraps a Room database and one insertion adapter that writes a RestrictionModel as a restrictions
 * row, one field per placeholder in column order.
 */
package app.data.local;

/**
 * Inserts restrictions rows; AppRepository reads them through RestrictionQuery.
 */
public final class RestrictionDao {
    public final androidx.room.RoomDatabase database;
    public final androidx.room.EntityInsertionAdapter<RestrictionModel> insertAdapter;

    public RestrictionDao(androidx.room.RoomDatabase database) {
        this.database = database;
        // The adapter is built once in the constructor and reused for every insert. INSERT OR
        // ABORT makes a key conflict throw rather than replace the row.
        insertAdapter = new androidx.room.EntityInsertionAdapter<RestrictionModel>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL so the database assigns the id.
                return "INSERT OR ABORT INTO `restrictions` (`id`,`type`,`minutesPerday`,`minutesPerHour`,`launchesPerDay`,`isEnabled`,`blockApps`,`blockNotifications`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, RestrictionModel model) {
                // Placeholders 1 to 8 follow the column list in createQuery. Moving one side alone
                // shifts every later value into the wrong column.
                statement.bindLong(1, model.id);
                // The enum is stored by its name, which RestrictionQuery turns back with valueOf.
                // A null type would throw here.
                statement.bindString(2, model.type.name());
                statement.bindLong(3, model.minutesPerday);
                statement.bindLong(4, model.minutesPerHour);
                statement.bindLong(5, model.launchesPerDay);
                // Booleans are written as 1 or 0. RestrictionQuery reads any nonzero value back as
                // true.
                statement.bindLong(6, model.isEnabled ? 1 : 0);
                statement.bindLong(7, model.blockApps ? 1 : 0);
                statement.bindLong(8, model.blockNotifications ? 1 : 0);
            }
        };
    }
}
