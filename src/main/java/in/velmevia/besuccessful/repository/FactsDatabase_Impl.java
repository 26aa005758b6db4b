/*
 * Gives ContentDatabase the facts table's name, CREATE statement and identity hash for the open
 * helper, the tracker and clearAllTables. It builds one FactDao lazily under double-checked
 * locking.
 */
package in.velmevia.besuccessful.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.local.FactDao;

/**
 * What Room 2.6.1 generates for FactsDatabase (Room.databaseBuilder finds it by name): the schema of
 * its one table (the rest is ContentDatabase's) and its DAO made once on first use.
 */
public final class FactsDatabase_Impl extends FactsDatabase {
    private static final String TABLE = "facts";

    private volatile FactDao _factDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Four columns, so each seed line needs four tab-separated values; is_fav is INTEGER, so a
        // seed value "0" is stored as 0.
        return openHelper(config, TABLE, "CREATE TABLE IF NOT EXISTS `facts` (`id` INTEGER NOT NULL, `fact` TEXT NOT NULL, `category` TEXT NOT NULL, `is_fav` INTEGER NOT NULL, PRIMARY KEY(`id`))", "eee67566b91f4e9cd766e6f141404033");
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
    public FactDao factDao() {
        if (_factDao != null) {
            return _factDao;
        }
        // The second check under the lock keeps a racing thread from making a second DAO.
        synchronized (this) {
            if (_factDao == null) {
                _factDao = new FactDao(this);
            }
            return _factDao;
        }
    }
}
