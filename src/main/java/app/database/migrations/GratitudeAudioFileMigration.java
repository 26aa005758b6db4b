/*
 * Adds a text audioFile column to the gratitude table. The declared default fills existing rows,
 * which a NOT NULL column added to a table that already has rows needs.
 */
package app.database.migrations;

import kotlin.jvm.internal.Intrinsics;

public final class GratitudeAudioFileMigration extends androidx.room.migration.Migration {
    public GratitudeAudioFileMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        database.execSQL("ALTER TABLE 'gratitude' ADD COLUMN 'audioFile' TEXT  NOT NULL DEFAULT ''");
    }
}
