/*
 * Creates the Notes table in one statement: an autoincrementing id, required timestamp and text
 * columns, and two integer flags, important and isFuture, that default to 0. AUTOINCREMENT stops
 * SQLite from reusing the ids of deleted rows.
 */
package app.database.migrations;

import kotlin.jvm.internal.Intrinsics;

public final class NotesTableMigration extends androidx.room.migration.Migration {
    public NotesTableMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        database.execSQL("CREATE TABLE 'Notes' ('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'timestamp' INTEGER NOT NULL, 'deliveryTimestamp' INTEGER NOT NULL, 'text' TEXT NOT NULL, 'tags' TEXT NOT NULL, 'data' TEXT NOT NULL, 'important' INTEGER NOT NULL DEFAULT 0, 'isFuture' INTEGER NOT NULL DEFAULT 0, 'image' TEXT NOT NULL, 'audioFile' TEXT NOT NULL)");
    }
}
