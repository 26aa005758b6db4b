/*
 * Declares the general-knowledge question database, whose file name is NAME. Its table starts
 * empty and is reached through questionDao().
 */
package in.velmevia.besuccessful.repository;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;

import app.data.local.QuestionDao;
import app.data.local.QuestionEntity;

/**
 * General-knowledge questions (content).
 * This build runs no Room compiler: GkQuestionsDatabase_Impl is written by hand.
 */
@Database(entities = {QuestionEntity.class}, version = 1, exportSchema = false)
public abstract class GkQuestionsDatabase extends ContentDatabase {
    // Only the file name; the table inside is called "questions".
    public static final String NAME = "gk_questions";

    /**
     * No data file ships with the app, so a new database starts empty with its schema.
     */
    public static GkQuestionsDatabase build(Context context) {
        return Room.databaseBuilder(context, GkQuestionsDatabase.class, NAME).build();
    }

    public abstract QuestionDao questionDao();
}
