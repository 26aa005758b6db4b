/*
 * Supplies AffirmationDatabase's schema, change tracking and table clearing by passing its one
 * table name and create statement to inherited helpers. It hands out a single DAO.
 */
package in.velmevia.besuccessful.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.local.AffirmationDaoImpl;

/**
 * What Room 2.6.1 generates for AffirmationDatabase (Room.databaseBuilder finds it by name): the schema of
 * its one table (the rest is ContentDatabase's) and its DAO made once on first use.
 */
public final class AffirmationDatabase_Impl extends AffirmationDatabase {
    /**
     * The one name used for creating, tracking and clearing, so all three act on the same table.
     */
    private static final String TABLE = "affirmations";

    private volatile AffirmationDaoImpl _affirmationDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return openHelper(config, TABLE, "CREATE TABLE IF NOT EXISTS `affirmations` (`id` INTEGER NOT NULL, `text` TEXT NOT NULL, `is_fav` INTEGER NOT NULL, PRIMARY KEY(`id`))", "7c70a0dbe05aaeb27af3762a35d21187");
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
    public AffirmationDaoImpl affirmationDao() {
        // Double-checked: the volatile field lets later calls skip the lock, and the second check
        // inside the lock stops two first callers from each building a DAO.
        if (_affirmationDao != null) {
            return _affirmationDao;
        }
        synchronized (this) {
            if (_affirmationDao == null) {
                _affirmationDao = new AffirmationDaoImpl(this);
            }
            return _affirmationDao;
        }
    }
}
