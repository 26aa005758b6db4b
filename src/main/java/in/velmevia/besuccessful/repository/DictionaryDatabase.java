/*
 * Declares the dictionary content database, one table of words with their meanings, stored in the
 * file named by NAME. Its DAO is reached through dictionaryDao().
 */
package in.velmevia.besuccessful.repository;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;

import app.data.local.DictionaryDao;
import app.data.local.DictionaryWord;

/**
 * Dictionary words (content).
 * This build runs no Room compiler: DictionaryDatabase_Impl is written by hand.
 */
@Database(entities = {DictionaryWord.class}, version = 1, exportSchema = false)
public abstract class DictionaryDatabase extends ContentDatabase {
    public static final String NAME = "dictionary";

    /**
     * A new database starts with the rows of assets/seed/dictionary.txt (ContentDatabase.seed).
     */
    public static DictionaryDatabase build(Context context) {
        // Each call makes a new instance with its own open helper on the same file, so one
        // instance should be kept and shared.
        return Room.databaseBuilder(context, DictionaryDatabase.class, NAME).build();
    }

    public abstract DictionaryDao dictionaryDao();
}
