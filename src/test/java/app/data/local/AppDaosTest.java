/*
 * Exercises the AppDatabase DAOs against rows each test inserts itself, checking results both
 * through the DAOs' own reads and through raw SQL read by the count helper. Each test gets its
 * database from Db.memory in open and passes it to Db.close in close. Observed queries are wrapped
 * with Db.latest, and the assertions read that reference after each write, expecting it to show
 * the table's state at that moment. Several AppRepository getters hand back DAOs whose types
 * differ from the getter names, and the tests cast or assign them to those types.
 */
package app.data.local;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.Cursor;
import app.data.Db;
import app.database.migrations.AppRepository;
import in.velmevia.besuccessful.repository.AppDatabase;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The AppDatabase DAO classes on rows the tests insert. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDaosTest {
    private AppDatabase db;

    @Before public void open() { db = Db.memory(AppDatabase.class); }
    @After public void close() { Db.close(db); }

    /**
     * Runs raw SQL on the open helper's readable database and returns the first column of the
     * first row as a long. The result of moveToFirst is not checked, so the query must return at
     * least one row, which COUNT(*) always does. favouritesDeletedByContentIdAndType also uses it
     * to read a plain column value. try-with-resources closes the cursor even when an assertion
     * fails.
     */
    private long count(String sql, Object... args) {
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query(sql, args)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test public void keyValueReplacesAndObservesDeletes() {
        KeyValueDaoImpl dao = db.keyValueDao();
        // No row for the key yet, so getValue gives null.
        assertNull(dao.getValue("theme"));
        AtomicReference<KeyValue> seen = Db.latest(dao.observeValue("theme"));
        KeyValue kv = new KeyValue();
        kv.setKey("theme");
        kv.setValue("dark");
        dao.saveValue(kv);
        kv.setValue("light");
        dao.saveValue(kv); // same key: replaced, not added
        assertEquals("light", seen.get().value);
        // The second save of the same key left a single row, so the table count stays at 1.
        assertEquals(1, count("SELECT COUNT(*) FROM key_value"));
        dao.deleteByKey("theme");
        // After deleteByKey, the observed reference is expected to be null, the same as an empty
        // lookup.
        assertNull(seen.get());
        dao.saveValue(kv);
        // delete takes the entity itself, a second way to remove the row besides deleteByKey.
        dao.delete(kv);
        assertNull(dao.getValue("theme"));
    }

    @Test public void notesInsertUpdateDeleteList() {
        NoteDaoImpl dao = db.noteDao();
        AtomicReference<List<NoteEntry>> notes = Db.latest(dao.getAll());
        NoteEntry note = new NoteEntry();
        note.setText("buy milk");
        note.isFuture = true;
        note.id = dao.insert(note); // id 0 -> new id
        // The first row of the empty notes table gets id 1, and the test keeps it on the object so
        // update and delete address that row.
        assertEquals(1, note.id);
        note.setTags("home");
        dao.update(note);
        // update rewrites the row with the same id: the new tags arrive, and isFuture, set before
        // the insert, survives.
        assertEquals("home", notes.get().get(0).tags);
        assertTrue(notes.get().get(0).isFuture);
        dao.delete(note);
        assertTrue(notes.get().isEmpty());
    }

    @Test public void journalStoresFeelingAndContextAsStableInts() {
        // getJournalDao hands back a GratitudeDao here, so the rows go to the gratitude table.
        GratitudeDao dao = (GratitudeDao) new AppRepository(db).getJournalDao();
        AtomicReference<List<JournalEntry>> entries = Db.latest(dao.getAll());
        JournalEntry entry = new JournalEntry();
        entry.feeling = Feeling.HAPPY;
        entry.journalContext = JournalContext.WORK;
        entry.id = dao.insert(entry);
        // The enums are stored as plain ints: this row must hold 1 in feeling for HAPPY and 2 in
        // journalContext for WORK.
        assertEquals(1, count("SELECT COUNT(*) FROM gratitude WHERE feeling = ? AND journalContext = ?", 1, 2));
        entry.setText("a walk");
        dao.update(entry);
        JournalEntry read = entries.get().get(0);
        assertEquals("a walk", read.text);
        assertEquals(Feeling.HAPPY, read.feeling);
        assertEquals(JournalContext.WORK, read.journalContext);
        dao.delete(entry);
        assertTrue(entries.get().isEmpty());
    }

    @Test public void favouritesDeletedByContentIdAndType() {
        // getTaskDao hands back a FavoriteDao here.
        FavoriteDao dao = (FavoriteDao) new AppRepository(db).getTaskDao();
        for (MotivationType type : new MotivationType[]{MotivationType.MOTIVATION_FITNESS, MotivationType.MOTIVATION_OTHER}) {
            FavoriteContent fav = new FavoriteContent();
            fav.contentId = 5;
            fav.type = type;
            dao.insert(fav);
        }
        // Both rows share contentId 5, so the type must also match: only the MOTIVATION_FITNESS
        // row is removed.
        dao.delete(5, MotivationType.MOTIVATION_FITNESS);
        assertEquals(1, count("SELECT COUNT(*) FROM fav_content"));
        // Not a count: the helper returns the surviving row's stored type, which must be 2.
        assertEquals(2, count("SELECT type FROM fav_content WHERE contentId = ?", 5));
    }

    @Test public void taskDashboardEntries() {
        // getKeyValueDao returns the TaskDashboardDao here.
        TaskDashboardDao dao = new AppRepository(db).getKeyValueDao();
        for (long t : new long[]{300, 100, 200}) {
            TaskDashboardEntry e = new TaskDashboardEntry();
            e.task = 7;
            e.timestamp = t;
            e.value = 1.5f;
            assertTrue(dao.insertAndReturnId(e) > 0);
        }
        List<TaskDashboardEntry> range = dao.getByTaskBetween(7, 100, 200); // inclusive, ascending
        // The rows were inserted as 300, 100 and 200, so the 100 that comes first shows the
        // query's own ascending order, not the insertion order.
        assertEquals(2, range.size());
        assertEquals(100, range.get(0).timestamp);
        // Reversed bounds match nothing; they are not swapped.
        assertTrue(dao.getByTaskBetween(7, 200, 100).isEmpty());
        // Task 8 has no rows, so asking for tasks 7 and 8 returns task 7's three.
        assertEquals(3, dao.getByTasksBetween(new long[]{7, 8}, 0, 999).size());
        assertEquals(3, dao.countBetween(7, 0, 999));
        // Three rows of 1.5 sum to 4.5.
        assertEquals(4.5, dao.sumValueBetween(7, 0, 999), 1e-6);
        // SQL SUM over no rows is NULL, so the result is a boxed null, not 0.
        assertNull(dao.sumValueBetween(8, 0, 999));
        // Latest means the largest timestamp, 300, even though it was inserted first.
        assertEquals(300, dao.getLatestForTask(7).timestamp);
        dao.deleteByTaskAndTimestamp(7, 300);
        // Deleting the 300 row by task and timestamp leaves 200 as the latest.
        assertEquals(200, dao.getLatestForTask(7).timestamp);
        dao.deleteByTask(7);
        assertNull(dao.getLatestForTask(7));
    }
}
