/*
 * Adds four integer columns to the alarms table when upgrading between the versions given at
 * construction. Each column is NOT NULL with DEFAULT 0. SQLite requires a default when adding a
 * NOT NULL column to a table that may already hold rows, so existing alarms read 0 in every new
 * column.
 */
package app.database.migrations;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmsColumnsMigration extends androidx.room.migration.Migration {
    public AlarmsColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        androidx.sqlite.db.SupportSQLiteDatabase sqlite = database;
        sqlite.execSQL("ALTER TABLE 'alarms' ADD COLUMN 'target' INTEGER NOT NULL DEFAULT 0");
        sqlite.execSQL("ALTER TABLE 'alarms' ADD COLUMN 'endTimestamp' INTEGER NOT NULL DEFAULT 0");
        sqlite.execSQL("ALTER TABLE 'alarms' ADD COLUMN 'onOffTimestamp' INTEGER NOT NULL DEFAULT 0");
        sqlite.execSQL("ALTER TABLE 'alarms' ADD COLUMN 'createTimestamp' INTEGER NOT NULL DEFAULT 0");
    }
}
