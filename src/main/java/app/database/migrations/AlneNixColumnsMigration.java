package app.database.migrations;

import r1.p.b.j;

public final class AlneNixColumnsMigration extends k1.x.p.a {
    public AlneNixColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(k1.z.a.b_2 database) {
        j.e(database, "database");
        k1.z.a.f.a sqlite = (k1.z.a.f.a) database;
        // SQLite adds one column per ALTER TABLE, hence two statements. DEFAULT 0 lets existing
        // rows satisfy NOT NULL.
        sqlite.a.execSQL("ALTER TABLE 'task_dashboard' ADD COLUMN 'minutes' INTEGER NOT NULL DEFAULT 0");
        sqlite.a.execSQL("ALTER TABLE 'task_dashboard' ADD COLUMN 'foreignId' INTEGER NOT NULL DEFAULT 0");
    }
}
