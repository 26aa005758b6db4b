/*
 * Adds a customIllus text column to reminder_tasks. NOT NULL with a default lets the ALTER succeed
 * on a table that already has rows, and each of those rows then holds the default.
 */
package app.database.migrations;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderTasksIllusMigration extends androidx.room.migration.Migration {
    public ReminderTasksIllusMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        database.execSQL("ALTER TABLE 'reminder_tasks' ADD COLUMN 'customIllus' TEXT NOT NULL DEFAULT ''");
    }
}
