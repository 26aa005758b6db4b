package app.data.local;

import android.database.Cursor;

/**
 * Reads one question by id and updates question rows.
 */
public final class QuestionDao implements QuestionSource {
    public final k1.x.h database;
    public final k1.x.b_2<QuestionEntity> updateAdapter;

    /**
     * Returns the first row matching the id as a QuestionEntity, or null when no row matches.
     */
    public QuestionEntity getQuestionById(long id) {
        k1.x.j query = k1.x.j.f("SELECT * from questions where id = ?", 1);
        query.i(1, id);
        database.b();
        k1.x.h db = database;
        QuestionEntity item = null;
        // The cursor close and query.p() sit in finally, so both run even if reading a column
        // fails.
        Cursor cursor = k1.x.q.b_2.b(db, query, false, null);
        try {
            int idIndex = k1.v.s.n(cursor, "id");
            int questionIndex = k1.v.s.n(cursor, "question");
            int option1Index = k1.v.s.n(cursor, "option1");
            int option2Index = k1.v.s.n(cursor, "option2");
            int option3Index = k1.v.s.n(cursor, "option3");
            int option4Index = k1.v.s.n(cursor, "option4");
            int categoryIndex = k1.v.s.n(cursor, "category");
            int correctIndex = k1.v.s.n(cursor, "correct");
            int isFavIndex = k1.v.s.n(cursor, "is_fav");
            int isSeenIndex = k1.v.s.n(cursor, "is_seen");
            if (cursor.moveToFirst()) {
                item = new QuestionEntity();
                item.id = cursor.getLong(idIndex);
                item.setQuestion(cursor.getString(questionIndex));
                item.setOption1(cursor.getString(option1Index));
                item.setOption2(cursor.getString(option2Index));
                item.setOption3(cursor.getString(option3Index));
                item.setOption4(cursor.getString(option4Index));
                // category, correct, is_fav and is_seen are kept as raw ints. An is_fav of 1 is
                // what isChecked counts as favourite.
                item.category = cursor.getInt(categoryIndex);
                item.correct = cursor.getInt(correctIndex);
                item.favorite = cursor.getInt(isFavIndex);
                item.seen = cursor.getInt(isSeenIndex);
            }
        } finally {
            cursor.close();
            query.p();
        }
        return item;
    }

    public QuestionDao(k1.x.h database) {
        this.database = database;
        // Parameters 1 to 10 follow the SET list order. Because SET id gets the same value as the
        // WHERE id, the row keeps its id.
        updateAdapter = new k1.x.b_2(database) {
            @Override
            public void d(k1.z.a.f.f statement, Object entity) {
                QuestionEntity item = (QuestionEntity) entity;
                statement.a.bindLong(1, item.id);
                String question = item.question;
                // Null strings are bound as SQL NULL explicitly; every string column below follows
                // the same pattern.
                if (question == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, question);
                }
                String option1 = item.option1;
                if (option1 == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, option1);
                }
                String option2 = item.option2;
                if (option2 == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, option2);
                }
                String option3 = item.option3;
                if (option3 == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, option3);
                }
                String option4 = item.option4;
                if (option4 == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindString(6, option4);
                }
                long category = item.category;
                statement.a.bindLong(7, category);
                long correct = item.correct;
                statement.a.bindLong(8, correct);
                long favorite = item.favorite;
                statement.a.bindLong(9, favorite);
                long seen = item.seen;
                statement.a.bindLong(10, seen);
                // The trailing parameter is the WHERE id
                statement.a.bindLong(11, item.id);
            }

            @Override
            public String b() {
                // With OR ABORT, a constraint conflict aborts this statement and the row keeps its
                // old values.
                return "UPDATE OR ABORT `questions` SET `id` = ?,`question` = ?,`option1` = ?,`option2` = ?,`option3` = ?,`option4` = ?,`category` = ?,`correct` = ?,`is_fav` = ?,`is_seen` = ? WHERE `id` = ?";
            }
        };
    }
}
