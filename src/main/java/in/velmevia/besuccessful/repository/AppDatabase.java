/*
 * Declares the app's main Room database: its entities, version, migration chain and DAO accessors.
 * build opens the file NAME with every migration registered. Room.databaseBuilder pairs this
 * abstract class with AppDatabase_Impl, which creates the tables and DAOs. VERSION feeds both the
 * annotation and AppDatabase_Impl's open helper, so it must move together with any new last
 * migration.
 */
package in.velmevia.besuccessful.repository;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;

import app.data.local.AlarmDao;
import app.data.local.AlarmEntity;
import app.data.local.AlarmJsonParser;
import app.data.local.TaskDashboardDao;
import app.data.local.TaskDashboardEntry;
import app.data.local.FavoriteContent;
import app.data.local.FavoriteDao;
import app.data.local.GratitudeDao;
import app.data.local.JournalEntry;
import app.data.local.KeyValue;
import app.data.local.KeyValueDaoImpl;
import app.data.local.NoteDaoImpl;
import app.data.local.NoteEntry;
import app.data.local.NotificationDao;
import app.data.local.NotificationEntity;
import app.data.local.PackageDao;
import app.data.local.PackageDaoImpl;
import app.data.local.PhoneLock;
import app.data.local.PhoneLockDao;
import app.data.local.RestrictionDao;
import app.data.local.RestrictionGroup;
import app.data.local.RestrictionModel;
import app.database.migrations.AlarmsColumnsMigration;
import app.database.migrations.TaskDashboardColumnsMigration;
import app.database.migrations.TaskDashboardTableMigration;
import app.database.migrations.GratitudeAudioFileMigration;
import app.database.migrations.KeyValueTableMigration;
import app.database.migrations.NotesTableMigration;
import app.database.migrations.ReminderTasksIllusMigration;

/**
 * The app's own database: notifications, restriction groups and limits, phone locks, alarms,
 * favourite content, the gratitude journal, notes, key-values and the task dashboard.
 * This build runs no Room compiler: AppDatabase_Impl is written by hand.
 */
@Database(entities = {NotificationEntity.class, RestrictionGroup.class, RestrictionModel.class, PhoneLock.class, AlarmEntity.class, FavoriteContent.class, JournalEntry.class, NoteEntry.class, KeyValue.class, TaskDashboardEntry.class}, version = AppDatabase.VERSION, exportSchema = false)
@TypeConverters(AlarmJsonParser.class)
public abstract class AppDatabase extends RoomDatabase {
    // File name of the database inside the app's database directory.
    public static final String NAME = "app_database";

    /**
     * The end version of the last migration below.
     */
    public static final int VERSION = 8;

    /**
     * The schema steps 1 to 8, one per migration; the task_dashboard table is created before its
     * columns are added.
     */
    public static Migration[] migrations() {
        // Room chains these steps by start and end version. An install at version 5 runs
        // NotesTableMigration, then TaskDashboardTableMigration, then
        // TaskDashboardColumnsMigration. A gap in the chain leaves no upgrade path, and because
        // build sets no destructive fallback, opening such a file throws.
        return new Migration[]{
                new AlarmsColumnsMigration(1, 2),
                new GratitudeAudioFileMigration(2, 3),
                new ReminderTasksIllusMigration(3, 4),
                new KeyValueTableMigration(4, 5),
                new NotesTableMigration(5, 6),
                new TaskDashboardTableMigration(6, 7),
                new TaskDashboardColumnsMigration(7, 8)};
    }

    public static AppDatabase build(Context context) {
        // Each call returns a new instance over the same file.
        return Room.databaseBuilder(context, AppDatabase.class, NAME).addMigrations(migrations()).build();
    }

    /**
     * The same DAO as packagesDao(), under its interface.
     */
    public PackageDao packageDao() {
        // Lets callers that need only the PackageDao interface use the cached PackageDaoImpl.
        return packagesDao();
    }

    // DAO accessors implemented by AppDatabase_Impl; on one database instance, each returns the
    // same object on every call.
    public abstract NotificationDao notificationDao();

    public abstract PackageDaoImpl packagesDao();

    public abstract RestrictionDao restrictionDao();

    public abstract PhoneLockDao phoneLockDao();

    public abstract AlarmDao alarmDao();

    public abstract FavoriteDao favoriteSource();

    public abstract GratitudeDao gratitudeSource();

    public abstract TaskDashboardDao taskDashboardDao();

    // noteDao and keyValueDao return concrete classes; IntervalTimerRepository reads and writes
    // its single JSON row through keyValueDao.
    public abstract NoteDaoImpl noteDao();

    public abstract KeyValueDaoImpl keyValueDao();
}
