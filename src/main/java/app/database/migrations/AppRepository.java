/*
 * Fronts an AppDatabase. The write methods fetch the relevant DAO and run a single adapter call
 * inside a transaction on that DAO's own database reference. The read methods either build
 * LiveData that Room recomputes when a named table changes, or run a blocking query and map its
 * rows into a list. The remaining getters pass DAOs straight back from the database. A write
 * commits only if its adapter call returns; otherwise endTransaction in finally rolls it back.
 */
package app.database.migrations;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.data.local.AlarmDao;
import app.data.local.NotificationEntity;
import app.data.local.FavoriteSource;
import app.data.local.GratitudeSource;
import app.data.local.NotificationDao;
import app.data.local.PackageDao;
import app.data.local.PackageDaoImpl;
import app.data.local.PackageQuery;
import app.data.local.PhoneLock;
import app.data.local.PhoneLockDao;
import app.data.local.RestrictionDao;
import app.data.local.RestrictionGroup;
import app.data.local.RestrictionModel;
import app.data.local.RestrictionQuery;
import app.data.local.TaskDashboardDao;

import in.velmevia.besuccessful.repository.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

public final class AppRepository {

    public final AppDatabase database;

    public AppRepository(AppDatabase appDatabase) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        this.database = appDatabase;
    }

    public final void insertEntity(NotificationEntity entity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entity, "entity");
        // This goes through the DAO's updateAdapter rather than an insertion adapter.
        // setTransactionSuccessful is reached only if handle returns, so an exception leaves
        // endTransaction to roll back.
        NotificationDao notificationDao = database.notificationDao();
        notificationDao.database.assertNotSuspendingTransaction();
        notificationDao.database.beginTransaction();
        try {
            notificationDao.updateAdapter.handle(entity);
            notificationDao.database.setTransactionSuccessful();
        } finally {
            notificationDao.database.endTransaction();
        }
    }

    public final void insertPackage(RestrictionGroup packageEntry) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packageEntry, "packageEntry");
        PackageDaoImpl packageDao = database.packagesDao();
        packageDao.database.assertNotSuspendingTransaction();
        packageDao.database.beginTransaction();
        try {
            // As in insertEntity, this goes through the packages DAO's update adapter.
            packageDao.updateAdapter.handle(packageEntry);
            packageDao.database.setTransactionSuccessful();
        } finally {
            packageDao.database.endTransaction();
        }
    }

    public final LiveData<List<RestrictionGroup>> getPackagesLiveData() {
        PackageDaoImpl packageDao = database.packagesDao();
        // No arguments are bound. Rows are ordered by id descending, so the highest ids come
        // first. The acquired query goes to PackageQuery, which the LiveData calls each time the
        // packages table changes.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("Select * from packages ORDER BY id DESC", 0);
        return packageDao.database.getInvalidationTracker().createLiveData(new String[]{"packages"}, false, new PackageQuery(packageDao, statement));
    }

    public final void insertRestriction(RestrictionModel restrictionModel) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(restrictionModel, "restrictionModel");
        RestrictionDao restrictionDao = database.restrictionDao();
        restrictionDao.database.assertNotSuspendingTransaction();
        restrictionDao.database.beginTransaction();
        try {
            // Unlike the two write methods above, restrictions go through an insertion adapter.
            restrictionDao.insertAdapter.insert(restrictionModel);
            restrictionDao.database.setTransactionSuccessful();
        } finally {
            restrictionDao.database.endTransaction();
        }
    }

    public final LiveData<List<RestrictionModel>> getRestrictionsLiveData() {
        RestrictionDao restrictionDao = database.restrictionDao();
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("Select * from restrictions", 0);
        // Only changes to the restrictions table trigger a recompute. The query has no ORDER BY,
        // so rows come back in whatever order SQLite returns them.
        return restrictionDao.database.getInvalidationTracker().createLiveData(new String[]{"restrictions"}, false, new RestrictionQuery(restrictionDao, statement));
    }

    public final List<PhoneLock> getPhoneLocksBetween(long start, long end) {
        PhoneLockDao phoneLockDao = database.phoneLockDao();
        // BETWEEN is inclusive at both ends, so a lock stamped exactly at start or end is
        // returned, and no rows match if start is greater than end. For example, start 100 and end
        // 200 returns timestamps 100 through 200, ordered by id.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("Select * from phone_lock where timestamp BETWEEN ? AND ? order by id", 2);
        statement.bindLong(1, start);
        statement.bindLong(2, end);
        phoneLockDao.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(phoneLockDao.database, statement, false, null);
        ArrayList<PhoneLock> locks;
        try {
            int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int timestampColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int isLockedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
            locks = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PhoneLock lock = new PhoneLock();
                lock.id = cursor.getLong(idColumnIndex);
                lock.timestamp = cursor.getLong(timestampColumnIndex);
                // isLocked is stored as an integer, and any non-zero value reads as true, so a
                // stored 2 maps to locked just like 1.
                lock.isLocked = cursor.getInt(isLockedColumnIndex) != 0;
                locks.add(lock);
            }
        } finally {
            // Both are freed in finally. The rows are already copied into the list, so nothing
            // reads the cursor or the query after return.
            cursor.close();
            statement.release();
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

    public final TaskDashboardDao getKeyValueDao() {
        return database.taskDashboardDao();
    }
}
