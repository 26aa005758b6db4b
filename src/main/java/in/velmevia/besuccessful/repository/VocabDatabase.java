/*
 * Declares the vocabulary database of the word game, held in the file named by NAME. Its table
 * starts empty and its DAO is vocabDao().
 */
package in.velmevia.besuccessful.repository;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;

import app.data.local.ToggleItem;
import app.data.local.VocabDaoImpl;

/**
 * Vocabulary words of the word game (content; texts stored hidden, see TextDecoder).
 * This build runs no Room compiler: VocabDatabase_Impl is written by hand.
 */
@Database(entities = {ToggleItem.class}, version = 1, exportSchema = false)
public abstract class VocabDatabase extends ContentDatabase {
    public static final String NAME = "vocab";

    /**
     * No data file ships with the app, so a new database starts empty with its schema.
     */
    public static VocabDatabase build(Context context) {
        // A new instance and open helper per call; sharing one instance keeps a single connection
        // pool on the file.
        return Room.databaseBuilder(context, VocabDatabase.class, NAME).build();
    }

    public abstract VocabDaoImpl vocabDao();
}
