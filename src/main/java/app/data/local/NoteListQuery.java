/*
 * Runs the shared select against the DAO's database and turns each cursor row into a NoteEntry,
 * returning them in cursor order as a list. Column positions are looked up by name once per call
 * and reused for every row. The cursor is closed on every exit, while the statement is kept open
 * across calls and released only when this object is finalized.
 */
package app.data.local;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class NoteListQuery implements Callable {
    public final androidx.room.RoomSQLiteQuery statement;
    public final NoteDaoImpl dao;

    public NoteListQuery(NoteDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        // The null argument passes no cancellation signal.
        Cursor cursor = androidx.room.util.DBUtil.query(dao.__db, statement, false, null);

        try {
            // Throws if any named column is missing, so a schema mismatch fails before a single
            // row is read.
            int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int timestampColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int isFutureColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isFuture");
            int deliveryTimestampColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deliveryTimestamp");
            int textColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int tagsColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int imageColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int importantColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "important");
            int dataColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int audioFileColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "audioFile");
            // Sized to the row count so the list does not grow while filling.
            ArrayList notes = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                NoteEntry note = new NoteEntry();
                note.id = cursor.getLong(idColumn);
                note.timestamp = cursor.getLong(timestampColumn);
                boolean isFuture;
                // Any nonzero stored value counts as true, e.g. 1 or 2; only 0 gives false.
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
                // data and audioFile pass through Intrinsics.checkNotNullParameter before assignment, while text, tags
                // and image go through setters.
                String value = cursor.getString(dataColumn);
                // A NULL in data or audioFile makes getString return null and this check throw,
                // abandoning the whole list; the finally still closes the cursor.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "<set-?>");
                note.data = value;
                value = cursor.getString(audioFileColumn);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "<set-?>");
                note.audioFile = value;
                notes.add(note);
            }

            return notes;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Returns the statement to Room's pool; call never releases it, so it stays reusable for
        // each rerun until then.
        this.statement.release();
    }
}
