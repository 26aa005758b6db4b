/*
 * Declares the version-1 Room database holding one Affirmation table, stored in the file named by
 * NAME and opened through build.
 */
package in.velmevia.besuccessful.repository;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;

import app.data.local.Affirmation;
import app.data.local.AffirmationDaoImpl;

/**
 * Affirmations (content, read-only apart from the favourite flag).
 * This build runs no Room compiler: AffirmationDatabase_Impl is written by hand.
 */
@Database(entities = {Affirmation.class}, version = 1, exportSchema = false)
public abstract class AffirmationDatabase extends ContentDatabase {
    public static final String NAME = "affirmations";

    /**
     * A new database starts with the rows of assets/seed/affirmations.txt (ContentDatabase.seed).
     */
    public static AffirmationDatabase build(Context context) {
        // Each call builds a new database instance over the same file.
        return Room.databaseBuilder(context, AffirmationDatabase.class, NAME).build();
    }

    // Returns the concrete DAO type, which the subclass creates once.
    public abstract AffirmationDaoImpl affirmationDao();
}
