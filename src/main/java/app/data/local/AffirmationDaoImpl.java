/*
 * Reads and rewrites rows of the affirmations table through a Room database. getAffirmationById
 * runs a one-parameter select and maps at most the first row into an Affirmation, returning null
 * when no row matches. update hands an Affirmation to the adapter built in the constructor, which
 * binds its fields into an UPDATE keyed by id, and runs it inside a transaction. The cursor and
 * the pooled query are released in finally blocks, so they are freed even if mapping throws.
 */
package app.data.local;

import android.database.Cursor;

public final class AffirmationDaoImpl implements Marker {

    public final androidx.room.RoomDatabase database;

    public final androidx.room.EntityDeletionOrUpdateAdapter<Affirmation> updateAdapter;

    public Affirmation getAffirmationById(long id) {
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("Select * from affirmations where ID=?", 1);
        statement.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Affirmation affirmation = null;
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, statement, false, null);

        try {
            int idColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int textColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "text");
            // The is_fav column feeds Affirmation.favorite, which isChecked treats as set only
            // when it is exactly 1.
            int isFavoriteColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_fav");
            if (cursor.moveToFirst()) {
                affirmation = new Affirmation();
                affirmation.id = cursor.getLong(idColumnIndex);
                affirmation.setText(cursor.getString(textColumnIndex));
                affirmation.favorite = cursor.getInt(isFavoriteColumnIndex);
            }
        } finally {
            cursor.close();
            statement.release();
        }

        return affirmation;
    }

    public AffirmationDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        // The id is bound twice, once as the new value and once in the WHERE clause, so the row
        // keeps its id. UPDATE OR ABORT fails the statement on a constraint conflict, and update
        // then leaves the transaction unmarked so it rolls back.
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `affirmations` SET `id` = ?,`text` = ?,`is_fav` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
                Affirmation affirmation = (Affirmation) value;
                statement.bindLong(1, affirmation.id);
                String text = affirmation.text;
                if (text == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, text);
                }

                statement.bindLong(3, (long) affirmation.favorite);
                statement.bindLong(4, affirmation.id);
            }
        };
    }

    /**
     * Rewrites the row with this id.
     */
    public void update(Affirmation entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
