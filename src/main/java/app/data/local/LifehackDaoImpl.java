/*
 * Fetches one lifehack by id. It binds the id, reads the first row into a new Lifehack, and frees
 * the cursor and pooled query in finally whether or not a row was found. It implements no DAO
 * interface, so callers hold this class directly.
 */
package app.data.local;

import android.database.Cursor;

/**
 * Reads lifehacks rows (id, text) by id.
 */
public final class LifehackDaoImpl {
    public final androidx.room.RoomDatabase database;

    public LifehackDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
    }

    /**
     * Returns null when no row has this id.
     */
    public Lifehack getLifehackById(long id) {
        // No LIMIT is given, so if more than one row matched, only the first would be read.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM lifehacks WHERE id = ?", 1);
        query.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Lifehack lifehack = new Lifehack();
            lifehack.id = cursor.getLong(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id"));
            lifehack.text = cursor.getString(androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "text"));
            return lifehack;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
