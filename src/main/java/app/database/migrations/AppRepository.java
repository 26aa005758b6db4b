package app.database.migrations;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.data.local.AlarmDao;
import app.data.local.database.room.dao.EntityRecord;
import app.data.local.FavoriteSource;
import app.data.local.GratitudeSource;
import app.data.local.NotificationDao;
import app.data.local.PackageDao;
import app.data.local.PackageDao2;
import app.data.local.PackageQuery;
import app.data.local.PhoneLock;
import app.data.local.PhoneLockDao;
import app.data.local.database.room.dao.RestrictionDao;
import app.data.local.RestrictionGroup;
import app.data.local.database.room.dao.RestrictionModel;
import app.data.local.database.room.dao.RestrictionQuery;
import app.data.local.AlneNixDao;

import in.velmevia.besuccessful.repository.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import k1.v.s;
import k1.x.j;

public final class AppRepository {

    public final AppDatabase database;

    public AppRepository(AppDatabase appDatabase) {
        r1.p.b.j.e(appDatabase, "appDatabase");
        this.database = appDatabase;
    }

    /**
     * l runs only when the write returns normally. g sits in finally, so it runs either way,
     * including after a throw.
     */
    public final void insertEntity(EntityRecord entity) {
        r1.p.b.j.e(entity, "entity");
        NotificationDao notificationDao = (NotificationDao) database.notificationDao();
        notificationDao.database.b();
        notificationDao.database.c();
        try {
            notificationDao.updateAdapter.e(entity);
            notificationDao.database.l();
        } finally {
            notificationDao.database.g();
        }
    }

    /**
     * Uses the same write sequence as insertEntity, so g always runs and l only runs on success.
     */
    public final void insertPackage(RestrictionGroup packageEntry) {
        r1.p.b.j.e(packageEntry, "packageEntry");
        PackageDao2 packageDao = (PackageDao2) database.packagesDao();
        packageDao.database.b();
        packageDao.database.c();
        try {
            packageDao.updateAdapter.e(packageEntry);
            packageDao.database.l();
        } finally {
            packageDao.database.g();
        }
    }

    public final LiveData<List<RestrictionGroup>> getPackagesLiveData() {
        PackageDao2 packageDao = (PackageDao2) database.packagesDao();
        // Highest id comes first. The 0 matches the query having no ? placeholders.
        j statement = j.f("Select * from packages ORDER BY id DESC", 0);
        return packageDao.database.e.b(new String[]{"packages"}, false, new PackageQuery(packageDao, statement));
    }

    /**
     * Uses the same write sequence as insertEntity, through the insert adapter instead of the
     * update adapter.
     */
    public final void insertRestriction(RestrictionModel restrictionModel) {
        r1.p.b.j.e(restrictionModel, "restrictionModel");
        RestrictionDao restrictionDao = (RestrictionDao) database.restrictionDao();
        restrictionDao.database.b();
        restrictionDao.database.c();
        try {
            restrictionDao.insertAdapter.e(restrictionModel);
            restrictionDao.database.l();
        } finally {
            restrictionDao.database.g();
        }
    }

    public final LiveData<List<RestrictionModel>> getRestrictionsLiveData() {
        RestrictionDao restrictionDao = (RestrictionDao) database.restrictionDao();
        j statement = j.f("Select * from restrictions", 0);
        return restrictionDao.database.e.b(new String[]{"restrictions"}, false, new RestrictionQuery(restrictionDao, statement));
    }

    /**
     * BETWEEN includes both start and end. A start greater than end matches nothing and gives an
     * empty list. Rows are ordered by id, not by timestamp.
     */
    public final List<PhoneLock> getPhoneLocksBetween(long start, long end) {
        PhoneLockDao phoneLockDao = (PhoneLockDao) database.phoneLockDao();
        j statement = j.f("Select * from phone_lock where timestamp BETWEEN ? AND ? order by id", 2);
        // Placeholder positions count from 1, matching the two ? in the query.
        statement.i(1, start);
        statement.i(2, end);
        phoneLockDao.database.b();
        Cursor cursor = k1.x.q.b_2.b(phoneLockDao.database, statement, false, null);
        ArrayList<PhoneLock> locks;
        try {
            int idColumnIndex = s.n(cursor, "id");
            int timestampColumnIndex = s.n(cursor, "timestamp");
            int isLockedColumnIndex = s.n(cursor, "isLocked");
            // Sized from the row count, so an empty result gives an empty list and never null.
            locks = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PhoneLock lock = new PhoneLock();
                lock.id = cursor.getLong(idColumnIndex);
                lock.timestamp = cursor.getLong(timestampColumnIndex);
                // Any nonzero isLocked reads as locked, so for example 2 gives true.
                lock.locked = cursor.getInt(isLockedColumnIndex) != 0;
                locks.add(lock);
            }
        } finally {
            // This runs even if reading a row throws, so the cursor is closed and the statement's
            // p call is made on every path.
            cursor.close();
            statement.p();
        }
        return locks;
    }

    public final AlarmDao getNotesDao() {
        return database.alarmDao();
    }

    public final FavoriteSource getTaskDao() {
        return database.favoriteSource();
    }

    public final GratitudeSource getJournalDao() {
        return database.gratitudeSource();
    }

    public final PackageDao getAffirmationDao() {
        return database.packageDao();
    }

    public final AlneNixDao getKeyValueDao() {
        return database.alneNixDao();
    }
}
