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
     * No data file ships with the app, so a new database starts empty with its schema.
     */
    public static FactsDatabase build(Context context) {
        return Room.databaseBuilder(context, FactsDatabase.class, NAME).build();
    }

    public abstract FactDao factDao();
}
