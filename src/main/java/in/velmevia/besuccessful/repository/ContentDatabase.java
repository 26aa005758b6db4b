/*
 * Turns a table name, its CREATE statement and an identity hash into the three things Room asks a
 * single-table database for: an open helper, an invalidation tracker and a table wipe. openHelper
 * wraps a RoomOpenHelper whose delegate creates the table and fills it from assets through seed
 * when the file is first made. On every open it stores the database in RoomDatabase and starts
 * change tracking before the builder's callbacks run. clearTable later works through that same
 * helper, and invalidationTracker must name the same table so observers hear of its changes.
 */
package in.velmevia.besuccessful.repository;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * What Room 2.6.1 generates alike for the seven content databases (one table each, version 1, no
 * migrations, no type converters). Their _Impl classes pass in the table, its CREATE statement and
 * the schema's identity hash. It sits between RoomDatabase and each content database because the
 * open helper's delegate sets RoomDatabase's protected state (mDatabase, the invalidation tracker).
 */
abstract class ContentDatabase extends RoomDatabase {

    /**
     * RoomOpenHelper writes identityHash into a new file and compares it with the stored one on
     * each later open, failing on a mismatch. A changed CREATE statement therefore needs a new
     * hash. The 1 is the schema version that upgrade and downgrade checks compare against.
     */
    SupportSQLiteOpenHelper openHelper(DatabaseConfiguration config, String table, String createSql, String identityHash) {
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(createSql);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Seeding first means a builder's Callback.onCreate already sees the shipped rows;
                // if seeding throws, creation fails and no callback runs.
                seed(config.context, db, table);
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before the tracker's internal init, which needs the open
                // database for its own bookkeeping, and both before callbacks that may query
                // through Room.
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
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Version 1 and no migrations: the schema is the one createAllTables made.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, identityHash);
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openCallback).build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    /** Fills a new table with the rows of assets/seed/TABLE.txt when it ships: one row a line, values in column order, tab-separated. */
    static void seed(Context context, SupportSQLiteDatabase db, String table) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("seed/" + table + ".txt"), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] values = line.split("\t");
                // For example, the line "7\tgrit\tresolve" gives three values and runs INSERT INTO
                // `dictionary` VALUES (?, ?, ?). Column affinity stores "7" in the INTEGER column
                // as 7. A line whose field count differs from the column count fails with an
                // SQLite error.
                db.execSQL("INSERT INTO `" + table + "` VALUES (" + String.join(", ", Collections.nCopies(values.length, "?")) + ")", values);
            }
        } catch (FileNotFoundException e) {
            // No seed for this table: it starts empty.
        } catch (IOException e) {
            // Any other read error aborts creation unchecked, since the delegate's methods cannot
            // throw IOException.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Tracks only this one table: the first empty map means no shadow tables, the second no views.
     */
    InvalidationTracker invalidationTracker(String table) {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), table);
    }

    void clearTable(String table) {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Going through RoomDatabase's transaction lets endTransaction refresh the tracker, so
            // observers of the table hear of the delete.
            super.beginTransaction();
            db.execSQL("DELETE FROM `" + table + "`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full checkpoint moves the deleted pages out of the write-ahead log before VACUUM
            // shrinks the file. VACUUM cannot run inside a transaction, so it is skipped when the
            // caller holds an outer one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
