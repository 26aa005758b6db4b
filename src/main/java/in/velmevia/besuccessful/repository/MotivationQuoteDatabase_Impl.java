/*
 * Passes the motivation_quotes table's name, CREATE statement and identity hash to
 * ContentDatabase, which builds the open helper and tracker and wipes the table. It creates the
 * MotivationDaoImpl lazily, one per database instance.
 */
package in.velmevia.besuccessful.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.local.MotivationDaoImpl;

/**
 * What Room 2.6.1 generates for MotivationQuoteDatabase (Room.databaseBuilder finds it by name): the schema of
 * its one table (the rest is ContentDatabase's) and its DAO made once on first use.
 */
public final class MotivationQuoteDatabase_Impl extends MotivationQuoteDatabase {
    private static final String TABLE = "motivation_quotes";

    private volatile MotivationDaoImpl _motivationDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // An id and a text column; a seed line like "12\tKeep going" becomes id 12 with that text.
        return openHelper(config, TABLE, "CREATE TABLE IF NOT EXISTS `motivation_quotes` (`id` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`id`))", "debb0cf93baa5702d0aeb1588866b3c3");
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
    public MotivationDaoImpl motivationDao() {
        if (_motivationDao != null) {
            return _motivationDao;
        }
        // Unsynchronized readers hit the early return above once the volatile field is set.
        synchronized (this) {
            if (_motivationDao == null) {
                _motivationDao = new MotivationDaoImpl(this);
            }
            return _motivationDao;
        }
    }
}
