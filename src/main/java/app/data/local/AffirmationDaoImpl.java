package app.data.local;

import android.database.Cursor;

public final class AffirmationDaoImpl implements Marker {

    public final k1.x.h database;

    public final k1.x.b_2<Affirmation> updateAdapter;

    /**
     * Returns null when no row has this id. Only the first row is read.
     */
    public Affirmation getAffirmationById(long id) {
        k1.x.j statement = k1.x.j.f("Select * from affirmations where ID=?", 1);
        statement.i(1, id);
        this.database.b();
        Affirmation affirmation = null;
        Cursor cursor = k1.x.q.b_2.b(this.database, statement, false, null);

        try {
            int idColumnIndex = k1.v.s.n(cursor, "id");
            int textColumnIndex = k1.v.s.n(cursor, "text");
            int isFavoriteColumnIndex = k1.v.s.n(cursor, "is_fav");
            if (cursor.moveToFirst()) {
                affirmation = new Affirmation();
                affirmation.id = cursor.getLong(idColumnIndex);
                affirmation.setText(cursor.getString(textColumnIndex));
                // The raw integer is kept. Affirmation.isFavorite treats only 1 as favorite.
                affirmation.favorite = cursor.getInt(isFavoriteColumnIndex);
            }
        } finally {
            cursor.close();
            statement.p();
        }

        return affirmation;
    }

    public AffirmationDaoImpl(k1.x.h database) {
        this.database = database;
        this.updateAdapter = new k1.x.b_2(database) {
            @Override
            public String b() {
                return "UPDATE OR ABORT `affirmations` SET `id` = ?,`text` = ?,`is_fav` = ? WHERE `id` = ?";
            }

            @Override
            public void d(k1.z.a.f.f statement, Object value) {
                Affirmation affirmation = (Affirmation) value;
                // Position 1 sets id and position 4 selects the row by id. Both take the same
                // value, so the row keeps its id.
                statement.a.bindLong(1, affirmation.id);
                String text = affirmation.text;
                // A null text binds SQL NULL instead of leaving the parameter unbound.
                if (text == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, text);
                }

                statement.a.bindLong(3, (long) affirmation.favorite);
                statement.a.bindLong(4, affirmation.id);
            }
        };
    }
}
