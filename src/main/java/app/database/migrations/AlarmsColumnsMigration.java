package app.database.migrations;

import r1.p.b.j;

public final class AlarmsColumnsMigration extends k1.x.p.a {
    public AlarmsColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(k1.z.a.b_2 database) {
        j.e(database, "database");
        k1.z.a.f.a sqlite = (k1.z.a.f.a) database;
        // One ALTER TABLE per column, so there are four statements. Each needs DEFAULT 0 to
        // satisfy NOT NULL, so every existing alarm gets 0 for target and each new timestamp.
        sqlite.a.execSQL("ALTER TABLE 'alarms' ADD COLUMN 'target' INTEGER NOT NULL DEFAULT 0");
        sqlite.a.execSQL("ALTER TABLE 'alarms' ADD COLUMN 'endTimestamp' INTEGER NOT NULL DEFAULT 0");
        sqlite.a.execSQL("ALTER TABLE 'alarms' ADD COLUMN 'onOffTimestamp' INTEGER NOT NULL DEFAULT 0");
        sqlite.a.execSQL("ALTER TABLE 'alarms' ADD COLUMN 'createTimestamp' INTEGER NOT NULL DEFAULT 0");
    }
}
