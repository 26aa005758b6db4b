package app.data.local;

import android.database.Cursor;

/**
 * Reads and updates rows of the facts table, each mapped to one SwitchItem.
 */
public final class FactDao implements FactSource {
    public final k1.x.h database;
    public final k1.x.b_2<SwitchItem> updateAdapter;

    /**
     * Returns the first row whose ID matches, or null when no row does.
     */
    public SwitchItem getFactById(long id) {
        k1.x.j query = k1.x.j.f("Select * from facts where ID=?", 1);
        query.i(1, id);
        database.b();
        k1.x.h db = database;
        SwitchItem item = null;
        // The cursor close and query.p() sit in finally, so both run even when reading a column
        // fails.
        Cursor cursor = k1.x.q.b_2.b(db, query, false, null);
        try {
            int idIndex = k1.v.s.n(cursor, "id");
            int factIndex = k1.v.s.n(cursor, "fact");
            int categoryIndex = k1.v.s.n(cursor, "category");
            int isFavIndex = k1.v.s.n(cursor, "is_fav");
            // Only the first row is read; any further matches are ignored.
            if (cursor.moveToFirst()) {
                item = new SwitchItem();
                item.id = cursor.getLong(idIndex);
                item.setFact(cursor.getString(factIndex));
                String category = cursor.getString(categoryIndex);
                r1.p.b.j.e(category, "<set-?>");
                item.category = category;
                // is_fav is kept as a raw int, not narrowed to a boolean.
                item.isFav = cursor.getInt(isFavIndex);
            }
        } finally {
            cursor.close();
            query.p();
        }
        return item;
    }

    public FactDao(k1.x.h database) {
        this.database = database;
        // Parameters 1 to 4 follow the SET list order. SET id gets the same value as the WHERE id,
        // so the row's id never changes.
        updateAdapter = new k1.x.b_2(database) {
            @Override
            public void d(k1.z.a.f.f statement, Object entity) {
                SwitchItem item = (SwitchItem) entity;
                statement.a.bindLong(1, item.id);
                String fact = item.fact;
                // A null fact is stored as SQL NULL rather than bound as a string.
                if (fact == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, fact);
                }
                String category = item.category;
                if (category == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, category);
                }
                long isFav = item.isFav;
                statement.a.bindLong(4, isFav);
                // The trailing parameter is the WHERE id
                statement.a.bindLong(5, item.id);
            }

            @Override
            public String b() {
                return "UPDATE OR ABORT `facts` SET `id` = ?,`fact` = ?,`category` = ?,`is_fav` = ? WHERE `id` = ?";
            }
        };
    }
}
