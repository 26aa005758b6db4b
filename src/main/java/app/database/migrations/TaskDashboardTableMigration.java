/*
 * Room migration that creates the task_dashboard table with its first seven columns.
 * TaskDashboardColumnsMigration later alters this table, so this migration must run before it.
 */
package app.database.migrations;

import kotlin.jvm.internal.Intrinsics;

public final class TaskDashboardTableMigration extends androidx.room.migration.Migration {
    public TaskDashboardTableMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * AUTOINCREMENT ids are never reused after rows are deleted. Every column is NOT NULL with no
     * default, so every insert must supply all of them.
     */
    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // There is no IF NOT EXISTS, so this fails if the table already exists; the start version
        // must be one in which the table was never created.
        database.execSQL("CREATE TABLE 'task_dashboard' ('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'task' INTEGER NOT NULL, 'timestamp' INTEGER NOT NULL, 'who_did' TEXT NOT NULL, 'value' REAL NOT NULL, 'data' TEXT NOT NULL, 'notes' TEXT NOT NULL)");
    }
}
