/*
 * Room migration that adds the integer columns minutes and foreignId to task_dashboard, for
 * whatever version range the caller passes to the constructor.
 */
package app.database.migrations;

import kotlin.jvm.internal.Intrinsics;

public final class TaskDashboardColumnsMigration extends androidx.room.migration.Migration {
    public TaskDashboardColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        androidx.sqlite.db.SupportSQLiteDatabase sqlite = database;
        // SQLite adds one column per ALTER TABLE, hence two statements. DEFAULT 0 lets existing
        // rows satisfy NOT NULL.
        sqlite.execSQL("ALTER TABLE 'task_dashboard' ADD COLUMN 'minutes' INTEGER NOT NULL DEFAULT 0");
        // Running this on a table that already has these columns fails with a duplicate-column
        // error, so the range must name the schema that lacks them.
        sqlite.execSQL("ALTER TABLE 'task_dashboard' ADD COLUMN 'foreignId' INTEGER NOT NULL DEFAULT 0");
    }
}
