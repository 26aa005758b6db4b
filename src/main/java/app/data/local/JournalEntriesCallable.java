package app.data.local;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads every row into JournalEntry objects. Each call closes its own cursor but leaves the
 * statement acquired, so call can run more than once.
 */
public class JournalEntriesCallable implements Callable {

    public final k1.x.j statement;

    public final GratitudeDao database;

    @Override
    public Object call() {
        Cursor cursor = k1.x.q.b_2.b(this.database.database, this.statement, false, null);
        try {
            int idColumnIndex = k1.v.s.n(cursor, "id");
            int textColumnIndex = k1.v.s.n(cursor, "text");
            int iconColumnIndex = k1.v.s.n(cursor, "icon");
            int audioFileColumnIndex = k1.v.s.n(cursor, "audioFile");
            int timeStampColumnIndex = k1.v.s.n(cursor, "timestamp");
            int entryFeelingColumnIndex = k1.v.s.n(cursor, "feeling");
            int journalContextColumnIndex = k1.v.s.n(cursor, "journalContext");

            // An empty result gives an empty list and never null.
            ArrayList<JournalEntry> entries = new ArrayList<JournalEntry>(cursor.getCount());
            while (cursor.moveToNext()) {
                JournalEntry entry = new JournalEntry();
                entry.id = cursor.getLong(idColumnIndex);
                entry.timestamp = cursor.getLong(timeStampColumnIndex);
                entry.setText(cursor.getString(textColumnIndex));
                entry.setIcon(cursor.getString(iconColumnIndex));
                entry.setAudioFile(cursor.getString(audioFileColumnIndex));

                // Feeling and journalContext are stored as integers and mapped through the DAO's
                // converters. Changing those mappings changes how existing rows read back.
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

    public JournalEntriesCallable(GratitudeDao dao, k1.x.j statement) {
        this.database = dao;
        this.statement = statement;
    }

    // The query stays acquired while the callable is in use and is released once it is collected.
    @Override
    public void finalize() {
        statement.p();
    }
}
