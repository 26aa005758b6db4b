package app.database.migrations;

import r1.p.b.j;

/**
 * Creates the key_value table. The primary key on key keeps one row per key, and KeyValueDaoImpl's
 * INSERT OR REPLACE relies on that to overwrite.
 */
public final class KeyValueTableMigration extends k1.x.p.a {
    public KeyValueTableMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(k1.z.a.b_2 database) {
        j.e(database, "database");
        ((k1.z.a.f.a) database).a.execSQL("CREATE TABLE 'key_value' ('key' TEXT NOT NULL, 'value' TEXT NOT NULL, PRIMARY KEY('key'))");
    }
}
