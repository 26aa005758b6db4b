package app.database.migrations;

import r1.p.b.j;

public final class GratitudeAudioFileMigration extends k1.x.p.a {
    public GratitudeAudioFileMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * SQLite only accepts a NOT NULL column added by ALTER TABLE if it has a non-null default.
     * Existing rows receive that default.
     */
    @Override
    public void a(k1.z.a.b_2 database) {
        j.e(database, "database");
        ((k1.z.a.f.a) database).a.execSQL("ALTER TABLE 'gratitude' ADD COLUMN 'audioFile' TEXT  NOT NULL DEFAULT ''");
    }
}
