/*
 * Room instantiates this class by reflection from the abstract class's name plus _Impl. During
 * init it calls createOpenHelper and createInvalidationTracker, both of which hand the dictionary
 * table to ContentDatabase. The DAO is created lazily, once per database instance.
 */
package in.velmevia.besuccessful.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.local.DictionaryDaoImpl;

/**
 * What Room 2.6.1 generates for DictionaryDatabase (Room.databaseBuilder finds it by name): the schema of
 * its one table (the rest is ContentDatabase's) and its DAO made once on first use.
 */
public final class DictionaryDatabase_Impl extends DictionaryDatabase {
    private static final String TABLE = "dictionary";

    /**
     * volatile, so the unlocked fast-path read in dictionaryDao sees a fully built DAO.
     */
    private volatile DictionaryDaoImpl _dictionaryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return openHelper(config, TABLE, "CREATE TABLE IF NOT EXISTS `dictionary` (`id` INTEGER NOT NULL, `word` TEXT NOT NULL, `meaning` TEXT NOT NULL, PRIMARY KEY(`id`))", "e42fd3926d82ec9f43ddf8f982fbc569");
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
    public DictionaryDaoImpl dictionaryDao() {
        if (_dictionaryDao != null) {
            return _dictionaryDao;
        }
        // The lock is taken only until the first DAO exists; the second null check stops two
        // racing threads from each building one.
        synchronized (this) {
            if (_dictionaryDao == null) {
                _dictionaryDao = new DictionaryDaoImpl(this);
            }
            return _dictionaryDao;
        }
    }
}
