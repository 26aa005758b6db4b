package app.data.local;

/**
 * Insert, delete and update adapters for the Notes table. Reads go through NoteListQuery.
 */
public final class NoteDaoImpl implements NoteDao {
    public final k1.x.h __db;
    public final k1.x.c<NoteEntry> __insertionAdapterOfNoteEntry;
    public final k1.x.b_2<NoteEntry> __deletionAdapterOfNoteEntry;
    public final k1.x.b_2<NoteEntry> __updateAdapterOfNoteEntry;

    public NoteDaoImpl(k1.x.h db) {
        super();
        this.__db = db;
        this.__insertionAdapterOfNoteEntry = new k1.x.c(db) {
            @Override
            public void d(k1.z.a.f.f statement, Object o) {
                NoteEntry note = (NoteEntry) o;
                statement.a.bindLong(1, note.id);
                statement.a.bindLong(2, note.timestamp);
                // Booleans are stored as 1 or 0. NoteListQuery reads any non-zero value back as
                // true.
                statement.a.bindLong(3, (long) (note.isFuture ? 1 : 0));
                // Bind order follows the column list in b(): 1 id through 10 audioFile. Both sides
                // must change together.
                statement.a.bindLong(4, note.deliveryTimestamp);
                if (note.text == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, note.text);
                }

                if (note.tags == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindString(6, note.tags);
                }

                if (note.image == null) {
                    statement.a.bindNull(7);
                } else {
                    statement.a.bindString(7, note.image);
                }

                statement.a.bindLong(8, (long) (note.important ? 1 : 0));
                if (note.data == null) {
                    statement.a.bindNull(9);
                } else {
                    statement.a.bindString(9, note.data);
                }

                if (note.audioFile == null) {
                    statement.a.bindNull(10);
                } else {
                    statement.a.bindString(10, note.audioFile);
                }

            }

            @Override
            public String b() {
                // Unlike task_dashboard, a key conflict here fails the insert instead of replacing
                // the row. nullif(?, 0) binds NULL for an id of 0.
                return "INSERT OR ABORT INTO `Notes` (`id`,`timestamp`,`isFuture`,`deliveryTimestamp`,`text`,`tags`,`image`,`important`,`data`,`audioFile`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfNoteEntry = new k1.x.b_2(db) {
            @Override
            public String b() {
                return "DELETE FROM `Notes` WHERE `id` = ?";
            }

            @Override
            public void d(k1.z.a.f.f statement, Object o) {
                statement.a.bindLong(1, ((NoteEntry) o).id);
            }
        };
        this.__updateAdapterOfNoteEntry = new k1.x.b_2(db) {
            @Override
            public String b() {
                // id is bound at 1 to write it and at 11 to select the row, so both must carry the
                // same note id.
                return "UPDATE OR ABORT `Notes` SET `id` = ?,`timestamp` = ?,`isFuture` = ?,`deliveryTimestamp` = ?,`text` = ?,`tags` = ?,`image` = ?,`important` = ?,`data` = ?,`audioFile` = ? WHERE `id` = ?";
            }

            @Override
            public void d(k1.z.a.f.f statement, Object o) {
                NoteEntry note = (NoteEntry) o;
                statement.a.bindLong(1, note.id);
                statement.a.bindLong(2, note.timestamp);
                statement.a.bindLong(3, (long) (note.isFuture ? 1 : 0));
                statement.a.bindLong(4, note.deliveryTimestamp);
                if (note.text == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, note.text);
                }

                if (note.tags == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindString(6, note.tags);
                }

                if (note.image == null) {
                    statement.a.bindNull(7);
                } else {
                    statement.a.bindString(7, note.image);
                }

                statement.a.bindLong(8, (long) (note.important ? 1 : 0));
                if (note.data == null) {
                    statement.a.bindNull(9);
                } else {
                    statement.a.bindString(9, note.data);
                }

                if (note.audioFile == null) {
                    statement.a.bindNull(10);
                } else {
                    statement.a.bindString(10, note.audioFile);
                }

                statement.a.bindLong(11, note.id);
            }
        };
    }
}
