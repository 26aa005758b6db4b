/*
 * Fetches one motivation quote by id. It binds the id, reads the first row into a new
 * MotivationQuote, and frees the cursor and pooled query in finally whether or not a row was
 * found. It implements no DAO interface, so callers hold this class directly.
 */
package app.data.local;

import android.database.Cursor;

/**
 * Reads motivation_quotes rows (id, text) by id.
 */
public final class MotivationDaoImpl {
    public final androidx.room.RoomDatabase database;

    public MotivationDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
    }

    /**
     * Returns null when no row has this id.
     */
    public MotivationQuote getQuoteById(long id) {
        // No LIMIT is given, so if more than one row matched, only the first would be read.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM motivation_quotes WHERE id = ?", 1);
        query.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            MotivationQuote quote = new MotivationQuote();
            quote.id = cursor.getLong(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id"));
            quote.text = cursor.getString(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "text"));
            return quote;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
