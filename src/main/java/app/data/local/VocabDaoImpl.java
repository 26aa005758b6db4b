/*
 * Reads and rewrites rows of the vocab table as ToggleItem objects through Room. The constructor
 * builds one update adapter that binds the item's fields onto the vocab columns and matches the
 * row by id; update runs it in a transaction that commits only if it returns normally.
 * getVocabById runs a one-argument select, maps at most the first row, and closes the cursor and
 * releases the query before returning. Fields map to columns as label to text, summary to
 * explanation, detail, extra, tag and note to option1 through option4, rank to correctpos and
 * state to is_fav.
 */
package app.data.local;

import android.database.Cursor;

public final class VocabDaoImpl implements VocabDao {
    public final androidx.room.RoomDatabase __db;
    public final androidx.room.EntityDeletionOrUpdateAdapter<ToggleItem> __updateAdapterOfToggleItem;

    public VocabDaoImpl(androidx.room.RoomDatabase db) {
        super();
        this.__db = db;
        this.__updateAdapterOfToggleItem = new androidx.room.EntityDeletionOrUpdateAdapter(db) {
            @Override
            public String createQuery() {
                // Ten placeholders: nine for the SET list and the last for the WHERE id, both
                // bound from item.id.
                return "UPDATE OR ABORT `vocab` SET `id` = ?,`text` = ?,`explanation` = ?,`option1` = ?,`option2` = ?,`option3` = ?,`option4` = ?,`correctpos` = ?,`is_fav` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
                ToggleItem item = (ToggleItem) o;
                statement.bindLong(1, item.id);
                // Null strings are bound as SQL NULL rather than skipped, so the column is set to
                // NULL.
                if (item.label == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.label);
                }

                if (item.summary == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.summary);
                }

                if (item.detail == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.detail);
                }

                if (item.extra == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.extra);
                }

                if (item.tag == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.tag);
                }

                if (item.note == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.note);
                }

                statement.bindLong(8, item.rank);
                statement.bindLong(9, item.state);
                statement.bindLong(10, item.id);
            }
        };
    }

    public ToggleItem getVocabById(long id) {
        // Acquired with one argument slot for the id; unlike the note list statement it is
        // released in the finally below.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * from vocab where id = ?", 1);
        query.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);

        Object found;
        // The labeled block lets a found row break out past the null assignment; with no row,
        // control falls through to it after the finally.
        readItem:
        {
            try {
                int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int textColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "text");
                int explanationColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "explanation");
                int option1Column = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "option1");
                int option2Column = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "option2");
                int option3Column = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "option3");
                int option4Column = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "option4");
                int correctPosColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "correctpos");
                int isFavColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_fav");
                // Only the first row is read; any later rows are ignored.
                if (cursor.moveToFirst()) {
                    ToggleItem item = new ToggleItem();
                    item.id = cursor.getLong(idColumn);
                    item.setLabel(cursor.getString(textColumn));
                    item.setSummary(cursor.getString(explanationColumn));
                    item.setDetail(cursor.getString(option1Column));
                    item.setExtra(cursor.getString(option2Column));
                    item.setTag(cursor.getString(option3Column));
                    item.setNote(cursor.getString(option4Column));
                    // correctpos and is_fav are read as ints, matching the longs bound in the
                    // update.
                    item.rank = cursor.getInt(correctPosColumn);
                    item.state = cursor.getInt(isFavColumn);
                    found = item;
                    break readItem;
                }
            } finally {
                // Runs on every path, including when a column lookup throws, so both the cursor
                // and the pooled query are given back.
                cursor.close();
                query.release();
            }

            found = null;
        }

        return (ToggleItem) found;
    }

    /**
     * Rewrites the row with this id.
     */
    public void update(ToggleItem entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // No matching id means zero rows changed and no error.
            __updateAdapterOfToggleItem.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
