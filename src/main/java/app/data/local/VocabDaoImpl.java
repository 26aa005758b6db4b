package app.data.local;

import android.database.Cursor;

/**
 * Maps vocab rows to ToggleItem under other names: text to label, explanation to summary, option1
 * to option4 to detail, extra, tag and note, correctpos to rank, and is_fav to state.
 */
public final class VocabDaoImpl implements VocabDao {
    public final k1.x.h __db;
    public final k1.x.b_2<ToggleItem> __updateAdapterOfToggleItem;

    public VocabDaoImpl(k1.x.h db) {
        super();
        this.__db = db;
        this.__updateAdapterOfToggleItem = new k1.x.b_2(db) {
            @Override
            public String b() {
                // id is bound at 1 and again at 10 for the WHERE, so the row keeps its id. The SET
                // order must match the bind indexes in d().
                return "UPDATE OR ABORT `vocab` SET `id` = ?,`text` = ?,`explanation` = ?,`option1` = ?,`option2` = ?,`option3` = ?,`option4` = ?,`correctpos` = ?,`is_fav` = ? WHERE `id` = ?";
            }

            @Override
            public void d(k1.z.a.f.f statement, Object o) {
                ToggleItem item = (ToggleItem) o;
                statement.a.bindLong(1, item.id);
                if (item.label == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, item.label);
                }

                if (item.summary == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, item.summary);
                }

                if (item.detail == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, item.detail);
                }

                if (item.extra == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, item.extra);
                }

                if (item.tag == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindString(6, item.tag);
                }

                if (item.note == null) {
                    statement.a.bindNull(7);
                } else {
                    statement.a.bindString(7, item.note);
                }

                // rank and state go to correctpos and is_fav. Any change to this mapping must be
                // mirrored in getVocabById.
                statement.a.bindLong(8, item.rank);
                statement.a.bindLong(9, item.state);
                statement.a.bindLong(10, item.id);
            }
        };
    }

    /**
     * Returns null when no row has this id. If several rows matched, only the first one the cursor
     * returns is used.
     */
    public ToggleItem getVocabById(long id) {
        k1.x.j query = k1.x.j.f("SELECT * from vocab where id = ?", 1);
        query.i(1, id);
        this.__db.b();
        Cursor cursor = k1.x.q.b_2.b(this.__db, query, false, null);

        Object found;
        // break readItem skips the null assignment, so found stays the item. Leaving the try
        // normally means no row was found.
        readItem:
        {
            try {
                int idColumn = k1.v.s.n(cursor, "id");
                int textColumn = k1.v.s.n(cursor, "text");
                int explanationColumn = k1.v.s.n(cursor, "explanation");
                int option1Column = k1.v.s.n(cursor, "option1");
                int option2Column = k1.v.s.n(cursor, "option2");
                int option3Column = k1.v.s.n(cursor, "option3");
                int option4Column = k1.v.s.n(cursor, "option4");
                int correctPosColumn = k1.v.s.n(cursor, "correctpos");
                int isFavColumn = k1.v.s.n(cursor, "is_fav");
                if (cursor.moveToFirst()) {
                    ToggleItem item = new ToggleItem();
                    item.id = cursor.getLong(idColumn);
                    item.setLabel(cursor.getString(textColumn));
                    item.setSummary(cursor.getString(explanationColumn));
                    item.setDetail(cursor.getString(option1Column));
                    item.setExtra(cursor.getString(option2Column));
                    item.setTag(cursor.getString(option3Column));
                    item.setNote(cursor.getString(option4Column));
                    item.rank = cursor.getInt(correctPosColumn);
                    item.state = cursor.getInt(isFavColumn);
                    found = item;
                    break readItem;
                }
            } finally {
                cursor.close();
                query.p();
            }

            found = null;
        }

        return (ToggleItem) found;
    }
}
