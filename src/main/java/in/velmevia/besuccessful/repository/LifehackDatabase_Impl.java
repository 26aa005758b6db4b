/*
 * Gives ContentDatabase the lifehacks table, its CREATE statement and identity hash, so opening,
 * change tracking and clearing all act on that table. It makes the LifehackDaoImpl lazily, once.
 */
package in.velmevia.besuccessful.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.local.LifehackDaoImpl;

/**
 * What Room 2.6.1 generates for LifehackDatabase (Room.databaseBuilder finds it by name): the schema of
 * its one table (the rest is ContentDatabase's) and its DAO made once on first use.
 */
public final class LifehackDatabase_Impl extends LifehackDatabase {
    private static final String TABLE = "lifehacks";

    private volatile LifehackDaoImpl _lifehackDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Two columns, so a seed line for this table would be an id, a tab and the text.
        return openHelper(config, TABLE, "CREATE TABLE IF NOT EXISTS `lifehacks` (`id` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`id`))", "1b48450b5d8c5af4efbca934805c5f19");
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return invalidationTracker(TABLE);
    }

    @Override
    public void clearAllTables() {
        clearTable(TABLE);
    }

    @Override
    public LifehackDaoImpl lifehackDao() {
        if (_lifehackDao != null) {
            return _lifehackDao;
        }
        // The second null check under the lock makes the DAO a per-instance singleton.
        synchronized (this) {
            if (_lifehackDao == null) {
                _lifehackDao = new LifehackDaoImpl(this);
            }
            return _lifehackDao;
        }
    }
}
