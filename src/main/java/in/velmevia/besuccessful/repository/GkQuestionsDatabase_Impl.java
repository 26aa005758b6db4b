/*
 * Feeds ContentDatabase the questions table's schema and identity hash, so the open helper, the
 * tracker and clearAllTables all act on that one table. The QuestionDao is built once, on first
 * use.
 */
package in.velmevia.besuccessful.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.local.QuestionDao;

/**
 * What Room 2.6.1 generates for GkQuestionsDatabase (Room.databaseBuilder finds it by name): the schema of
 * its one table (the rest is ContentDatabase's) and its DAO made once on first use.
 */
public final class GkQuestionsDatabase_Impl extends GkQuestionsDatabase {
    /**
     * This differs from the database's file name, and seed looks assets up by table name. A seed
     * for this table would therefore have to be seed/questions.txt.
     */
    private static final String TABLE = "questions";

    private volatile QuestionDao _questionDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Ten columns, all NOT NULL. The four options are text, while category, correct, is_fav
        // and is_seen are stored as integers.
        return openHelper(config, TABLE, "CREATE TABLE IF NOT EXISTS `questions` (`id` INTEGER NOT NULL, `question` TEXT NOT NULL, `option1` TEXT NOT NULL, `option2` TEXT NOT NULL, `option3` TEXT NOT NULL, `option4` TEXT NOT NULL, `category` INTEGER NOT NULL, `correct` INTEGER NOT NULL, `is_fav` INTEGER NOT NULL, `is_seen` INTEGER NOT NULL, PRIMARY KEY(`id`))", "b439c24d22e74cdbf3234592e227536c");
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
    public QuestionDao questionDao() {
        if (_questionDao != null) {
            return _questionDao;
        }
        // Double-checked: a thread that lost the race returns the DAO the winner built.
        synchronized (this) {
            if (_questionDao == null) {
                _questionDao = new QuestionDao(this);
            }
            return _questionDao;
        }
    }
}
