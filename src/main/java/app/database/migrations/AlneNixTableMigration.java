package app.database.migrations;

import r1.p.b.j;

public final class AlneNixTableMigration extends k1.x.p.a {
    public AlneNixTableMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * AUTOINCREMENT ids are never reused after rows are deleted. Every column is NOT NULL with no
     * default, so every insert must supply all of them.
     */
    @Override
    public void a(k1.z.a.b_2 database) {
        j.e(database, "database");
        ((k1.z.a.f.a) database).a.execSQL("CREATE TABLE 'task_dashboard' ('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'task' INTEGER NOT NULL, 'timestamp' INTEGER NOT NULL, 'who_did' TEXT NOT NULL, 'value' REAL NOT NULL, 'data' TEXT NOT NULL, 'notes' TEXT NOT NULL)");
    }
}
