/*
 * Looks up a word by exact match with a one-row SELECT, then copies its id, word and meaning into
 * a new DictionaryWord. It returns null when nothing matches. The cursor and the pooled query are
 * freed in finally on both paths.
 */
package app.data.local;

import android.database.Cursor;

/**
 * Reads dictionary rows (id, word, meaning) by word.
 */
public final class DictionaryDaoImpl implements DictionaryDao {
    public final androidx.room.RoomDatabase database;

    public DictionaryDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
    }

    @Override
    public DictionaryWord getWord(String word) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM dictionary WHERE word = ? LIMIT 1", 1);
        // The word is passed as a bound parameter, not pasted into the SQL, so quotes in it only
        // take part in the match.
        query.bindString(1, word);
        database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DictionaryWord entry = new DictionaryWord();
            entry.id = cursor.getLong(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id"));
            entry.word = cursor.getString(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "word"));
            entry.meaning = cursor.getString(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "meaning"));
            return entry;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
