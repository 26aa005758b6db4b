/*
 * Reads and rewrites single rows of the facts table through Room, mapping columns onto a
 * SwitchItem: fact to subtitle, category to title and is_fav to state. getFactById runs one pooled
 * query without a transaction and returns the first match or null. update writes the same four
 * fields back through a prepared UPDATE inside its own transaction.
 */
package app.data.local;

import android.database.Cursor;

public final class FactDao implements FactSource {
    public final androidx.room.RoomDatabase database;
    public final androidx.room.EntityDeletionOrUpdateAdapter<SwitchItem> updateAdapter;

    public SwitchItem getFactById(long id) {
        // Takes a query with one argument slot from Room's pool; the finally block returns it even
        // when a column lookup throws.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("Select * from facts where ID=?", 1);
        query.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        androidx.room.RoomDatabase db = database;
        SwitchItem item = null;
        Cursor cursor = androidx.room.util.DBUtil.query(db, query, false, null);
        try {
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int factIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fact");
            int categoryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int isFavIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_fav");
            // Only the first row is read; with no match item stays null, so callers get null
            // rather than an exception.
            if (cursor.moveToFirst()) {
                item = new SwitchItem();
                item.id = cursor.getLong(idIndex);
                item.setSubtitle(cursor.getString(factIndex));
                String category = cursor.getString(categoryIndex);
                // A NULL category column throws here before title is set.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(category, "<set-?>");
                item.title = category;
                item.state = cursor.getInt(isFavIndex);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return item;
    }

    public FactDao(androidx.room.RoomDatabase database) {
        this.database = database;
        updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                SwitchItem item = (SwitchItem) entity;
                // Slots 1 to 4 fill the SET list in column order and slot 5 repeats the id for the
                // WHERE, so id 7 gives SET id = 7 ... WHERE id = 7 and the row keeps its id.
                statement.bindLong(1, item.id);
                String fact = item.subtitle;
                if (fact == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, fact);
                }
                String category = item.title;
                if (category == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, category);
                }
                long isFav = item.state;
                statement.bindLong(4, isFav);
                // The trailing parameter is the WHERE id
                statement.bindLong(5, item.id);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `facts` SET `id` = ?,`fact` = ?,`category` = ?,`is_fav` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * Rewrites the row with this id.
     */
    public void update(SwitchItem entity) {
        // setTransactionSuccessful runs only if handle returns normally, so endTransaction commits
        // on success and rolls back on a throw; an unknown id updates no row and raises nothing.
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
