/*
 * Checks AppRepository together with the DAOs AppDatabase returns, using a database from Db.memory
 * and a repository around it, both made fresh for each test. Some repository getters return DAOs
 * whose types do not match their names, such as getNotesDao returning the AlarmDao. Observed lists
 * are read back through Db.latest after each write, and the assertions fix each query's order:
 * notifications and groups come newest first, and phone locks come in insertion order whatever
 * their timestamps.
 */
package app.database.migrations;

import static org.junit.Assert.*;

import android.app.Application;
import app.data.Db;
import app.data.local.*;
import in.velmevia.besuccessful.repository.AppDatabase;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** AppRepository and the DAO classes AppDatabase hands out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRepositoryTest {
    private AppDatabase db;
    private AppRepository repo;

    @Before public void open() { db = Db.memory(AppDatabase.class); repo = new AppRepository(db); }
    @After public void close() { Db.close(db); }

    @Test public void assistantAlarmIsFoundOrCreated() {
        AlarmDao alarms = repo.getNotesDao();
        // No alarm of category 3 yet gives null, the case in which a caller has to create one.
        assertNull(alarms.findByCategory(3));
        AlarmEntity alarm = new AlarmEntity();
        alarm.category = 3;
        alarm.setTime(1, 2);
        alarm.repeatDays = 254;
        assertEquals(1, alarms.insert(alarm)); // id 0 -> new id
        AlarmEntity found = alarms.findByCategory(3);
        assertEquals(254, found.repeatDays);
        assertEquals(2, found.minute);
        // repeatUnit was never set, so DAYS is the value the stored row comes back with.
        assertEquals(RepeatUnit.DAYS, found.repeatUnit);
    }

    @Test public void notificationLogUpdatesPurgesAndLists() {
        NotificationDao dao = db.notificationDao();
        AtomicReference<List<NotificationEntity>> list = Db.latest(dao.getAll());
        assertTrue(list.get().isEmpty());
        NotificationEntity first = new NotificationEntity();
        first.addedTime = 100;
        first.id = dao.insert(first);
        NotificationEntity second = new NotificationEntity();
        second.addedTime = 200;
        dao.insert(second);
        assertEquals(2, list.get().size()); // re-queried after the change
        first.setTitle("seen");
        repo.insertEntity(first); // an update by id
        // Newest first: the row with addedTime 200 sits at index 0, so the updated first row is at
        // index 1.
        assertEquals("seen", list.get().get(1).title);
        dao.deleteBefore(200); // strict: 200 stays
        assertEquals(200, list.get().get(0).addedTime);
        // Only the row at 100 was before 200, leaving one row; the earlier insertEntity call
        // therefore added no row.
        assertEquals(1, list.get().size());
    }

    @Test public void groupsNewestFirstAndRewrittenById() {
        PackageDaoImpl dao = db.packagesDao();
        AtomicReference<List<RestrictionGroup>> groups = Db.latest(repo.getPackagesLiveData());
        RestrictionGroup group = new RestrictionGroup();
        group.setName("Social");
        group.id = dao.insert(group);
        dao.insert(new RestrictionGroup());
        // The second insert, id 2, is listed first.
        assertEquals(2, groups.get().get(0).id);
        group.setName("Chat");
        // insertPackage with an existing id rewrites that group in place, so it keeps index 1 with
        // its new name.
        repo.insertPackage(group);
        assertEquals("Chat", groups.get().get(1).name);
        dao.delete(group);
        // Deleting by the entity removes only that group.
        assertEquals(1, groups.get().size());
    }

    @Test public void restrictionsInsertedAndObserved() {
        AtomicReference<List<RestrictionModel>> all = Db.latest(repo.getRestrictionsLiveData());
        assertTrue(all.get().isEmpty());
        RestrictionModel model = new RestrictionModel();
        model.type = RestrictionType.LAUNCHES_PER_DAY;
        model.launchesPerDay = 5;
        model.isEnabled = true;
        repo.insertRestriction(model);
        // Read back through the repository's list rather than the DAO, the row keeps its type,
        // limit and flag.
        RestrictionModel stored = all.get().get(0);
        assertEquals(6, stored.type.ordinal());
        assertEquals(5, stored.launchesPerDay);
        assertTrue(stored.isEnabled);
    }

    @Test public void phoneLocksInARangeByIdAndEmptyWhenReversed() {
        PhoneLockDao dao = db.phoneLockDao();
        // Inserted as 30, 10, 20, and only the 20 row is unlocked.
        for (long t : new long[]{30, 10, 20}) {
            PhoneLock lock = new PhoneLock();
            lock.timestamp = t;
            lock.isLocked = t != 20;
            dao.insert(lock);
        }
        List<PhoneLock> locks = repo.getPhoneLocksBetween(10, 30);
        // Rows come back in id order, 30, 10, 20, not sorted by timestamp.
        assertEquals(List.of(30L, 10L, 20L), List.of(locks.get(0).timestamp, locks.get(1).timestamp, locks.get(2).timestamp));
        assertFalse(locks.get(2).isLocked);
        // Reversed bounds give an empty list, not a swapped range.
        assertTrue(repo.getPhoneLocksBetween(30, 10).isEmpty());
        dao.deleteBefore(20);
        // deleteBefore(20) is strict: only the 10 row goes, leaving 30 and 20.
        assertEquals(2, repo.getPhoneLocksBetween(0, 99).size());
    }
}
