/*
 * Maps every row of a journal query into a list of JournalEntry objects each time call runs, using
 * the query and GratitudeDao supplied at construction. The feeling and journalContext columns are
 * stored as integers and turned back into their types through the DAO's converters. Because call
 * closes only the cursor and leaves the query bound, the callable can run more than once; the
 * query is freed only in finalize.
 */
package app.data.local;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class JournalEntriesCallable implements Callable {

    public final androidx.room.RoomSQLiteQuery statement;

    public final GratitudeDao database;

    @Override
    public Object call() {
        Cursor cursor = androidx.room.util.DBUtil.query(this.database.database, this.statement, false, null);
        try {
            int idColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int textColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int iconColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int audioFileColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "audioFile");
            int timeStampColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int entryFeelingColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feeling");
            int journalContextColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "journalContext");

            // The list is presized to the row count. An empty result yields an empty list, not
            // null.
            ArrayList<JournalEntry> entries = new ArrayList<JournalEntry>(cursor.getCount());
            while (cursor.moveToNext()) {
                JournalEntry entry = new JournalEntry();
                entry.id = cursor.getLong(idColumnIndex);
                entry.timestamp = cursor.getLong(timeStampColumnIndex);
                entry.setText(cursor.getString(textColumnIndex));
                entry.setIcon(cursor.getString(iconColumnIndex));
                entry.setAudioFile(cursor.getString(audioFileColumnIndex));

                // The integer codes pass through the DAO's converters, so any change in how those
                // converters map integers changes what rows already stored read back as.
                int feeling = cursor.getInt(entryFeelingColumnIndex);
                entry.feeling = this.database.converters.toFeeling(feeling);

                int gratitudeContext = cursor.getInt(journalContextColumnIndex);
                entry.journalContext = this.database.converters.toJournalContext(gratitudeContext);

                entries.add(entry);
            }

            return entries;
        } finally {
            cursor.close();
        }
    }

    public JournalEntriesCallable(GratitudeDao dao, androidx.room.RoomSQLiteQuery statement) {
        this.database = dao;
        this.statement = statement;
    }

    // The query stays acquired while the callable is in use and is released once it is collected.
    @Override
    public void finalize() {
        statement.release();
    }
}
