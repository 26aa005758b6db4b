/*
 * Loads and rewrites single rows of the questions table as QuestionEntity. getQuestionById passes
 * the question text and four option columns through setters that reject null, and copies category,
 * correct, is_fav and is_seen into int fields. update writes the same ten columns back, with the
 * id as the WHERE key. The entity's pinned and priority fields are neither read nor written here.
 */
package app.data.local;

import android.database.Cursor;

public final class QuestionDao implements QuestionSource {
    public final androidx.room.RoomDatabase database;
    public final androidx.room.EntityDeletionOrUpdateAdapter<QuestionEntity> updateAdapter;

    public QuestionEntity getQuestionById(long id) {
        // One argument slot for the id; the query comes from Room's pool and goes back to it in
        // the finally block, even when a lookup throws.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * from questions where id = ?", 1);
        query.bindLong(1, id);
        // Checked after binding but before the cursor opens; the read itself runs without an
        // explicit transaction.
        database.assertNotSuspendingTransaction();
        androidx.room.RoomDatabase db = database;
        QuestionEntity item = null;
        Cursor cursor = androidx.room.util.DBUtil.query(db, query, false, null);
        try {
            // Each lookup throws if its column is absent, before any row is read.
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int questionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "question");
            int option1Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "option1");
            int option2Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "option2");
            int option3Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "option3");
            int option4Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "option4");
            int categoryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int correctIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "correct");
            int isFavIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_fav");
            int isSeenIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_seen");
            // Only the first row counts; when no question has this id the method returns null.
            if (cursor.moveToFirst()) {
                item = new QuestionEntity();
                item.id = cursor.getLong(idIndex);
                // These setters throw on a NULL column, so a stored NULL question or option makes
                // the whole read fail instead of giving an empty string.
                item.setQuestion(cursor.getString(questionIndex));
                item.setOption1(cursor.getString(option1Index));
                item.setOption2(cursor.getString(option2Index));
                item.setOption3(cursor.getString(option3Index));
                item.setOption4(cursor.getString(option4Index));
                item.category = cursor.getInt(categoryIndex);
                item.correct = cursor.getInt(correctIndex);
                // is_fav is copied as a raw int; QuestionEntity.isChecked treats only 1 as
                // favorite.
                item.favorite = cursor.getInt(isFavIndex);
                item.seen = cursor.getInt(isSeenIndex);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return item;
    }

    public QuestionDao(androidx.room.RoomDatabase database) {
        this.database = database;
        updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                QuestionEntity item = (QuestionEntity) entity;
                // Slots 1 to 10 are the SET values in column order and slot 11 repeats the id for
                // the WHERE, so a question with id 5 rewrites row 5 and keeps that id.
                statement.bindLong(1, item.id);
                String question = item.question;
                // Null strings need bindNull, since bindString on Android's SQLite statements
                // rejects null.
                if (question == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, question);
                }
                String option1 = item.option1;
                if (option1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, option1);
                }
                String option2 = item.option2;
                if (option2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, option2);
                }
                String option3 = item.option3;
                if (option3 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, option3);
                }
                String option4 = item.option4;
                if (option4 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, option4);
                }
                long category = item.category;
                statement.bindLong(7, category);
                long correct = item.correct;
                statement.bindLong(8, correct);
                long favorite = item.favorite;
                statement.bindLong(9, favorite);
                long seen = item.seen;
                statement.bindLong(10, seen);
                // The trailing parameter is the WHERE id
                statement.bindLong(11, item.id);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `questions` SET `id` = ?,`question` = ?,`option1` = ?,`option2` = ?,`option3` = ?,`option4` = ?,`category` = ?,`correct` = ?,`is_fav` = ?,`is_seen` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * Rewrites the row with this id.
     */
    public void update(QuestionEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The row count from handle is dropped, so an unknown id changes nothing and raises no
            // error; a failing update rolls back in endTransaction.
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
