/*
 * Declares the motivation-quote content database, one table of quote texts in the file named by
 * NAME. It is filled from the shipped seed asset on first creation and read through
 * motivationDao().
 */
package in.velmevia.besuccessful.repository;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;

import app.data.local.MotivationDaoImpl;
import app.data.local.MotivationQuote;

/**
 * Motivation quotes (content).
 * This build runs no Room compiler: MotivationQuoteDatabase_Impl is written by hand.
 */
@Database(entities = {MotivationQuote.class}, version = 1, exportSchema = false)
public abstract class MotivationQuoteDatabase extends ContentDatabase {
    // The table inside carries this same name, so the seed asset is seed/motivation_quotes.txt.
    public static final String NAME = "motivation_quotes";

    /**
     * A new database starts with the rows of assets/seed/motivation_quotes.txt (ContentDatabase.seed).
     */
    public static MotivationQuoteDatabase build(Context context) {
        return Room.databaseBuilder(context, MotivationQuoteDatabase.class, NAME).build();
    }

    public abstract MotivationDaoImpl motivationDao();
}
