/*
 * Implements AppDatabase's Room plumbing. createOpenHelper wraps a RoomOpenHelper whose delegate
 * creates the version-8 schema on a new file, drops it on destructive migration, forwards
 * lifecycle events to registered callbacks and checks the migrated columns on open.
 * createInvalidationTracker lists the tables observers can watch, and clearAllTables empties them
 * in one transaction. Each DAO getter builds its DAO lazily and caches it in a volatile field.
 */
package in.velmevia.besuccessful.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.local.AlarmDaoImpl;
import app.data.local.TaskDashboardDaoImpl;
import app.data.local.FavoriteDao;
import app.data.local.GratitudeDao;
import app.data.local.KeyValueDaoImpl;
import app.data.local.NoteDaoImpl;
import app.data.local.NotificationDao;
import app.data.local.PackageDaoImpl;
import app.data.local.PhoneLockDao;
import app.data.local.RestrictionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room 2.6.1 generates for AppDatabase (Room.databaseBuilder finds it by name): the schema,
 * the invalidation tracker over its tables, and each DAO made once on first use.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile, so a DAO stored by one thread is seen fully built by another thread that reads it
     * without the lock.
     */
    private volatile NotificationDao _notificationDao;
    private volatile PackageDaoImpl _packagesDao;
    private volatile RestrictionDao _restrictionDao;
    private volatile PhoneLockDao _phoneLockDao;
    private volatile AlarmDaoImpl _alarmDao;
    private volatile FavoriteDao _favoriteSource;
    private volatile GratitudeDao _gratitudeSource;
    private volatile TaskDashboardDaoImpl _taskDashboardDao;
    private volatile NoteDaoImpl _noteDao;
    private volatile KeyValueDaoImpl _keyValueDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper compares the VERSION passed here with the file's version to choose
        // between creating, migrating and simply opening.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs for a new file and after dropAllTables. It creates every table at its
                // version-8 shape, including each column that onValidateSchema looks for.
                db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `notifId` INTEGER NOT NULL, `posttime_fromapp` INTEGER NOT NULL, `addedtime` INTEGER NOT NULL, `title` TEXT, `appPackage` TEXT, `text` TEXT, `textHistory` TEXT, `isRead` INTEGER NOT NULL, `isRestricted` INTEGER NOT NULL, `isScheduled` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `packages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_entry` TEXT, `name` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `restrictions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `minutesPerday` INTEGER NOT NULL, `minutesPerHour` INTEGER NOT NULL, `launchesPerDay` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `blockApps` INTEGER NOT NULL, `blockNotifications` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `phone_lock` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL)");
                // The four trailing columns carry DEFAULT 0, so rows inserted without them still
                // satisfy NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `alarms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `isPaused` INTEGER NOT NULL, `repeatDays` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `hasSound` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `isVibrate` INTEGER NOT NULL, `repeatInterval` INTEGER NOT NULL, `repeatUnit` TEXT NOT NULL, `zenMode` INTEGER NOT NULL, `data` TEXT NOT NULL, `target` INTEGER NOT NULL DEFAULT 0, `endTimestamp` INTEGER NOT NULL DEFAULT 0, `onOffTimestamp` INTEGER NOT NULL DEFAULT 0, `createTimestamp` INTEGER NOT NULL DEFAULT 0)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `fav_content` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contentId` INTEGER NOT NULL, `data` TEXT NOT NULL, `type` INTEGER NOT NULL)");
                // audioFile defaults to an empty string, so rows without a file still satisfy NOT
                // NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `gratitude` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `text` TEXT NOT NULL, `icon` TEXT NOT NULL, `feeling` INTEGER NOT NULL, `journalContext` INTEGER NOT NULL, `audioFile` TEXT NOT NULL DEFAULT '')");
                // reminder_tasks holds just id and customIllus.
                db.execSQL("CREATE TABLE IF NOT EXISTS `reminder_tasks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customIllus` TEXT NOT NULL DEFAULT '')");
                // minutes and foreignId default to 0; who_did has no default, so every insert must
                // supply it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `task_dashboard` (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `task` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `who_did` TEXT NOT NULL, `value` REAL NOT NULL, `data` TEXT NOT NULL, `notes` TEXT NOT NULL, `minutes` INTEGER NOT NULL DEFAULT 0, `foreignId` INTEGER NOT NULL DEFAULT 0)");
                // key is the primary key, so each key names at most one row, and
                // IntervalTimerRepository keeps its whole list in one such row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `key_value` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                // Notes is capitalised here and in every other statement; SQLite matches table
                // names regardless of case.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Notes` (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER NOT NULL, `deliveryTimestamp` INTEGER NOT NULL, `text` TEXT NOT NULL, `tags` TEXT NOT NULL, `data` TEXT NOT NULL, `important` INTEGER NOT NULL DEFAULT 0, `isFuture` INTEGER NOT NULL DEFAULT 0, `image` TEXT NOT NULL, `audioFile` TEXT NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the same eleven tables that createAllTables makes, then tells each
                // callback about the destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `notifications`");
                db.execSQL("DROP TABLE IF EXISTS `packages`");
                db.execSQL("DROP TABLE IF EXISTS `restrictions`");
                db.execSQL("DROP TABLE IF EXISTS `phone_lock`");
                db.execSQL("DROP TABLE IF EXISTS `alarms`");
                db.execSQL("DROP TABLE IF EXISTS `fav_content`");
                db.execSQL("DROP TABLE IF EXISTS `gratitude`");
                db.execSQL("DROP TABLE IF EXISTS `reminder_tasks`");
                db.execSQL("DROP TABLE IF EXISTS `task_dashboard`");
                db.execSQL("DROP TABLE IF EXISTS `key_value`");
                db.execSQL("DROP TABLE IF EXISTS `Notes`");
                // mCallbacks is read once into a local before the null check and the loop.
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs after createAllTables on a new file, so callbacks see the empty schema.
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The open database is stored and the tracker initialised before callbacks run, so
                // a callback can already query and observe tables.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Room's step of removing FTS sync triggers before migrations run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Nothing to restore after migrating.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The columns the seven migrations create or add: an upgrade that missed one stops here.
                String[][] expected = {{"alarms", "target", "endTimestamp", "onOffTimestamp", "createTimestamp"},
                        {"gratitude", "audioFile"}, {"reminder_tasks", "customIllus"}, {"key_value", "key", "value"},
                        {"Notes", "deliveryTimestamp", "isFuture", "audioFile"}, {"task_dashboard", "who_did", "minutes", "foreignId"}};
                // Checks only that the listed columns are present, not their types, nullability or
                // other tables. For example, a gratitude table without audioFile returns false
                // with the message gratitude(audioFile) followed by the columns found, and
                // RoomOpenHelper then fails the open.
                for (String[] table : expected) {
                    // A missing table yields an empty column map, so its first listed column
                    // fails.
                    Map<String, TableInfo.Column> found = TableInfo.read(db, table[0]).columns;
                    for (int i = 1; i < table.length; i++) {
                        if (!found.containsKey(table[i])) {
                            return new RoomOpenHelper.ValidationResult(false, table[0] + "(" + table[i] + ").\n Expected the column, found " + found.keySet());
                        }
                    }
                }
                // Every listed column exists.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ff5408835b1ecbd60c37070c0e76ded9");
        // The helper uses the file name from the builder and routes open, create and upgrade
        // events to the RoomOpenHelper above.
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openCallback).build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views; observers register by these eleven table names.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "notifications", "packages", "restrictions", "phone_lock", "alarms", "fav_content", "gratitude", "reminder_tasks", "task_dashboard", "key_value", "Notes");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, since the
        // deletes and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes commit together, and an exception before setTransactionSuccessful rolls
            // every table back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `notifications`");
            db.execSQL("DELETE FROM `packages`");
            db.execSQL("DELETE FROM `restrictions`");
            db.execSQL("DELETE FROM `phone_lock`");
            db.execSQL("DELETE FROM `alarms`");
            db.execSQL("DELETE FROM `fav_content`");
            db.execSQL("DELETE FROM `gratitude`");
            db.execSQL("DELETE FROM `reminder_tasks`");
            db.execSQL("DELETE FROM `task_dashboard`");
            db.execSQL("DELETE FROM `key_value`");
            db.execSQL("DELETE FROM `Notes`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a failure. In WAL mode a full checkpoint writes the log back into
            // the main file, then VACUUM shrinks it. VACUUM is skipped while an outer transaction
            // is still open, because SQLite rejects VACUUM inside a transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * None: the DAOs make their own converters (AlarmJsonParser is not a provided converter).
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return new HashMap<>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs: every step is a manual Migration from AppDatabase.migrations.
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Empty, so upgrades rely only on the migrations added in AppDatabase.build.
        return new ArrayList<>();
    }

    @Override
    public NotificationDao notificationDao() {
        // Fast path: once the DAO is built, it is returned without taking the lock.
        if (_notificationDao != null) {
            return _notificationDao;
        }
        // Two first callers can both reach this point; the re-check under the lock lets only the
        // first build the DAO, so both get the same object.
        synchronized (this) {
            if (_notificationDao == null) {
                _notificationDao = new NotificationDao(this);
            }
            return _notificationDao;
        }
    }

    @Override
    public PackageDaoImpl packagesDao() {
        // The same lazy pattern; this cached PackageDaoImpl also backs AppDatabase.packageDao.
        if (_packagesDao != null) {
            return _packagesDao;
        }
        synchronized (this) {
            if (_packagesDao == null) {
                _packagesDao = new PackageDaoImpl(this);
            }
            return _packagesDao;
        }
    }

    @Override
    public RestrictionDao restrictionDao() {
        // Locks on the database instance, the same monitor every other getter uses.
        if (_restrictionDao != null) {
            return _restrictionDao;
        }
        synchronized (this) {
            if (_restrictionDao == null) {
                _restrictionDao = new RestrictionDao(this);
            }
            return _restrictionDao;
        }
    }

    @Override
    public PhoneLockDao phoneLockDao() {
        // Built with this database, like every DAO here.
        if (_phoneLockDao != null) {
            return _phoneLockDao;
        }
        synchronized (this) {
            if (_phoneLockDao == null) {
                _phoneLockDao = new PhoneLockDao(this);
            }
            return _phoneLockDao;
        }
    }

    @Override
    public AlarmDaoImpl alarmDao() {
        // Returns AlarmDaoImpl, narrowing the declared AlarmDao type.
        if (_alarmDao != null) {
            return _alarmDao;
        }
        synchronized (this) {
            if (_alarmDao == null) {
                _alarmDao = new AlarmDaoImpl(this);
            }
            return _alarmDao;
        }
    }

    @Override
    public FavoriteDao favoriteSource() {
        // favoriteSource and gratitudeSource follow the same once-only creation.
        if (_favoriteSource != null) {
            return _favoriteSource;
        }
        synchronized (this) {
            if (_favoriteSource == null) {
                _favoriteSource = new FavoriteDao(this);
            }
            return _favoriteSource;
        }
    }

    @Override
    public GratitudeDao gratitudeSource() {
        if (_gratitudeSource != null) {
            return _gratitudeSource;
        }
        synchronized (this) {
            if (_gratitudeSource == null) {
                _gratitudeSource = new GratitudeDao(this);
            }
            return _gratitudeSource;
        }
    }

    @Override
    public TaskDashboardDaoImpl taskDashboardDao() {
        // Returns TaskDashboardDaoImpl, narrowing the declared TaskDashboardDao type.
        if (_taskDashboardDao != null) {
            return _taskDashboardDao;
        }
        synchronized (this) {
            if (_taskDashboardDao == null) {
                _taskDashboardDao = new TaskDashboardDaoImpl(this);
            }
            return _taskDashboardDao;
        }
    }

    @Override
    public NoteDaoImpl noteDao() {
        if (_noteDao != null) {
            // noteDao and keyValueDao already declare their concrete types in AppDatabase.
            return _noteDao;
        }
        synchronized (this) {
            if (_noteDao == null) {
                _noteDao = new NoteDaoImpl(this);
            }
            return _noteDao;
        }
    }

    @Override
    public KeyValueDaoImpl keyValueDao() {
        if (_keyValueDao != null) {
            // IntervalTimerRepository gets this same instance on every read and write of its JSON
            // row.
            return _keyValueDao;
        }
        synchronized (this) {
            if (_keyValueDao == null) {
                _keyValueDao = new KeyValueDaoImpl(this);
            }
            return _keyValueDao;
        }
    }
}
