/*
 * Provides ContentDatabase with the vocab table's name, schema and identity hash, so the open
 * helper, the tracker and clearAllTables all cover that one table. The VocabDaoImpl is created
 * lazily and then reused for the instance's lifetime.
 */
package in.velmevia.besuccessful.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.local.VocabDaoImpl;

/**
 * What Room 2.6.1 generates for VocabDatabase (Room.databaseBuilder finds it by name): the schema of
 * its one table (the rest is ContentDatabase's) and its DAO made once on first use.
 */
public final class VocabDatabase_Impl extends VocabDatabase {
    private static final String TABLE = "vocab";

    private volatile VocabDaoImpl _vocabDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Nine NOT NULL columns: text, explanation and four option texts, plus the integers
        // correctpos and is_fav.
        return openHelper(config, TABLE, "CREATE TABLE IF NOT EXISTS `vocab` (`id` INTEGER NOT NULL, `text` TEXT NOT NULL, `explanation` TEXT NOT NULL, `option1` TEXT NOT NULL, `option2` TEXT NOT NULL, `option3` TEXT NOT NULL, `option4` TEXT NOT NULL, `correctpos` INTEGER NOT NULL, `is_fav` INTEGER NOT NULL, PRIMARY KEY(`id`))", "e14c5b57a1e26261f609620ae92600ed");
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
    public VocabDaoImpl vocabDao() {
        if (_vocabDao != null) {
            return _vocabDao;
        }
        // Double-checked locking: the lock matters only on the first call; the volatile field
        // makes later reads lock-free.
        synchronized (this) {
            if (_vocabDao == null) {
                _vocabDao = new VocabDaoImpl(this);
            }
            return _vocabDao;
        }
    }
}
