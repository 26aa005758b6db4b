package app.data.local;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads every row of the given statement into a list of NoteEntry. The statement is released only
 * in finalize, not after call(), so call() may run again against it.
 */
public class NoteListQuery implements Callable {
    public final k1.x.j statement;
    public final NoteDaoImpl dao;

    public NoteListQuery(NoteDaoImpl dao, k1.x.j statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        Cursor cursor = k1.x.q.b_2.b(dao.__db, statement, false, null);

        try {
            int idColumn = k1.v.s.n(cursor, "id");
            int timestampColumn = k1.v.s.n(cursor, "timestamp");
            int isFutureColumn = k1.v.s.n(cursor, "isFuture");
            int deliveryTimestampColumn = k1.v.s.n(cursor, "deliveryTimestamp");
            int textColumn = k1.v.s.n(cursor, "text");
            int tagsColumn = k1.v.s.n(cursor, "tags");
            int imageColumn = k1.v.s.n(cursor, "image");
            int importantColumn = k1.v.s.n(cursor, "important");
            int dataColumn = k1.v.s.n(cursor, "data");
            int audioFileColumn = k1.v.s.n(cursor, "audioFile");
            ArrayList notes = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                NoteEntry note = new NoteEntry();
                note.id = cursor.getLong(idColumn);
                note.timestamp = cursor.getLong(timestampColumn);
                boolean isFuture;
                // Any non-zero value counts as true, matching the 1/0 written by NoteDaoImpl.
                if (cursor.getInt(isFutureColumn) != 0) {
                    isFuture = true;
                } else {
                    isFuture = false;
                }

                note.isFuture = isFuture;
                note.deliveryTimestamp = cursor.getLong(deliveryTimestampColumn);
                note.setText(cursor.getString(textColumn));
                note.setTags(cursor.getString(tagsColumn));
                note.setImage(cursor.getString(imageColumn));
                boolean important;
                if (cursor.getInt(importantColumn) != 0) {
                    important = true;
                } else {
                    important = false;
                }

                note.important = important;
                // data and audioFile pass through r1.p.b.j.e before assignment, while text, tags
                // and image go through setters.
                String value = cursor.getString(dataColumn);
                r1.p.b.j.e(value, "<set-?>");
                note.data = value;
                value = cursor.getString(audioFileColumn);
                r1.p.b.j.e(value, "<set-?>");
                note.audioFile = value;
                notes.add(note);
            }

            return notes;
        } finally {
            // Only the cursor is closed here; the statement stays open for later calls.
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        this.statement.p();
    }
}
