/*
 * Creates the key_value table that KeyValueDaoImpl reads and writes. key is the primary key, so
 * each key holds at most one value, and neither column accepts NULL.
 */
package app.database.migrations;

import kotlin.jvm.internal.Intrinsics;

public final class KeyValueTableMigration extends androidx.room.migration.Migration {
    public KeyValueTableMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        database.execSQL("CREATE TABLE 'key_value' ('key' TEXT NOT NULL, 'value' TEXT NOT NULL, PRIMARY KEY('key'))");
    }
}
