package app.database.migrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MigrationsTest {
    private static List<String> columns(SupportSQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.query("PRAGMA table_info('" + table + "')")) {
            while (c.moveToNext()) names.add(c.getString(c.getColumnIndexOrThrow("name")));
        }
        return names;
    }

    @Test
    public void migrationsAddTablesAndColumnsWithDefaultsForOldRows() {
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
                        .name("migrations.db").callback(new SupportSQLiteOpenHelper.Callback(1) {
                            @Override public void onCreate(SupportSQLiteDatabase db) {
                                db.execSQL("CREATE TABLE alarms (id INTEGER PRIMARY KEY)");
                                db.execSQL("CREATE TABLE gratitude (id INTEGER PRIMARY KEY)");
                                db.execSQL("CREATE TABLE reminder_tasks (id INTEGER PRIMARY KEY)");
                                db.execSQL("INSERT INTO alarms (id) VALUES (7)");
                            }
                            @Override public void onUpgrade(SupportSQLiteDatabase db, int from, int to) { }
                        }).build());
        SupportSQLiteDatabase db = helper.getWritableDatabase();
        Migration[] migrations = {new AlarmsColumnsMigration(1, 2), new AlneNixTableMigration(2, 3),
                new AlneNixColumnsMigration(3, 4), new GratitudeAudioFileMigration(4, 5), new KeyValueTableMigration(5, 6),
                new NotesTableMigration(6, 7), new ReminderTasksIllusMigration(7, 8)};
        for (Migration m : migrations) m.migrate(db);

        assertTrue(columns(db, "alarms").containsAll(List.of("target", "endTimestamp", "onOffTimestamp", "createTimestamp")));
        assertTrue(columns(db, "task_dashboard").containsAll(List.of("task", "who_did", "minutes", "foreignId")));
        assertTrue(columns(db, "gratitude").contains("audioFile"));
        assertEquals(List.of("key", "value"), columns(db, "key_value"));
        assertTrue(columns(db, "Notes").containsAll(List.of("deliveryTimestamp", "isFuture", "audioFile")));
        assertTrue(columns(db, "reminder_tasks").contains("customIllus"));
        try (Cursor c = db.query("SELECT target, createTimestamp FROM alarms WHERE id = 7")) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getLong(0));
        }
        helper.close();
    }
}
