/*
 * Writes a database file at version 1 by hand, with bare alarms, gratitude and reminder_tasks
 * tables and one alarm row. It then opens the same file through Room with
 * AppDatabase.migrations(), so every migration from 1 up runs. The assertions use tables the file
 * never had, read the stored version and check the old alarm row in its added columns.
 */
package app.database.migrations;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;
import app.data.local.*;
import in.velmevia.besuccessful.repository.AppDatabase;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A version-1 file opened through Room runs the seven migrations and is usable at version 8. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseUpgradeTest {
    @Test public void version1FileIsUpgraded() {
        Context context = ApplicationProvider.getApplicationContext();
        // Room opens AppDatabase.NAME at this same path, so the hand-made file is the one it
        // upgrades. mkdirs is needed because the databases directory may not exist yet.
        File file = context.getDatabasePath(AppDatabase.NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE alarms (id INTEGER PRIMARY KEY)");
        old.execSQL("CREATE TABLE gratitude (id INTEGER PRIMARY KEY)");
        old.execSQL("CREATE TABLE reminder_tasks (id INTEGER PRIMARY KEY)");
        old.execSQL("INSERT INTO alarms (id) VALUES (7)");
        // The stored version 1 is where the migration path Room runs starts.
        old.setVersion(1);
        old.close();

        // allowMainThreadQueries because the test calls the DAOs straight from its own thread.
        AppDatabase db = Room.databaseBuilder(context, AppDatabase.class, AppDatabase.NAME)
                .addMigrations(AppDatabase.migrations()).allowMainThreadQueries().build();
        TaskDashboardEntry entry = new TaskDashboardEntry();
        entry.minutes = 25;
        // task_dashboard is not in the version-1 file, so a first id of 1 shows that a migration
        // created it empty.
        assertEquals(1, new AppRepository(db).getKeyValueDao().insertAndReturnId(entry)); // task_dashboard
        assertEquals(25, db.taskDashboardDao().getSince(0).get(0).minutes);
        assertEquals(1, db.noteDao().insert(new NoteEntry())); // Notes
        assertEquals(AppDatabase.VERSION, db.getOpenHelper().getReadableDatabase().getVersion());
        // The query fails unless migrations added target and createTimestamp to alarms; column 1
        // is createTimestamp, and row 7 must still be there.
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT target, createTimestamp FROM alarms WHERE id = 7")) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getLong(1)); // default for the old row
        }
        db.close();
    }
}
