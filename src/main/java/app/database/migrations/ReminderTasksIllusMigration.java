package app.database.migrations;

import r1.p.b.j;

public final class ReminderTasksIllusMigration extends k1.x.p.a {
    public ReminderTasksIllusMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * Adding a NOT NULL column needs a default, so existing reminder tasks all receive that
     * default.
     */
    @Override
    public void a(k1.z.a.b_2 database) {
        j.e(database, "database");
        ((k1.z.a.f.a) database).a.execSQL("ALTER TABLE 'reminder_tasks' ADD COLUMN 'customIllus' TEXT NOT NULL DEFAULT ''");
    }
}
