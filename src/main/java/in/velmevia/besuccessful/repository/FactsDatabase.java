/*
 * Declares the facts content database, one table of facts with a category and a favourite flag,
 * kept in the file named by NAME. Its DAO comes from factDao().
 */
package in.velmevia.besuccessful.repository;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;

import app.data.local.FactDao;
import app.data.local.SwitchItem;

/**
 * Facts (content, read-only apart from the favourite flag).
 * This build runs no Room compiler: FactsDatabase_Impl is written by hand.
 */
@Database(entities = {SwitchItem.class}, version = 1, exportSchema = false)
public abstract class FactsDatabase extends ContentDatabase {
    public static final String NAME = "facts";

    /**
     * A new database starts with the rows of assets/seed/facts.txt (ContentDatabase.seed).
     */
    public static FactsDatabase build(Context context) {
        // Seeds from assets only when Room first creates the file; later builds reuse the stored
        // rows and favourite flags.
        return Room.databaseBuilder(context, FactsDatabase.class, NAME).build();
    }

    public abstract FactDao factDao();
}
