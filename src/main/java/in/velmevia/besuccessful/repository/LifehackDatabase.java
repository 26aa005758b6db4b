/*
 * Declares the lifehack content database, kept in the file named by NAME, with one table of texts.
 * Its DAO comes from lifehackDao().
 */
package in.velmevia.besuccessful.repository;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;

import app.data.local.Lifehack;
import app.data.local.LifehackDaoImpl;

/**
 * Lifehacks (content).
 * This build runs no Room compiler: LifehackDatabase_Impl is written by hand.
 */
@Database(entities = {Lifehack.class}, version = 1, exportSchema = false)
public abstract class LifehackDatabase extends ContentDatabase {
    public static final String NAME = "lifehacks";

    /**
     * No data file ships with the app, so a new database starts empty with its schema.
     */
    public static LifehackDatabase build(Context context) {
        // A repeated call opens the same file through a second instance, so callers should reuse
        // one.
        return Room.databaseBuilder(context, LifehackDatabase.class, NAME).build();
    }

    public abstract LifehackDaoImpl lifehackDao();
}
