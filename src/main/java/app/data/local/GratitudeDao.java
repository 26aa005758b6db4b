package app.data.local;

/**
 * Inserts, updates and deletes gratitude rows by id. feeling and journalContext are stored as
 * numbers from converters.
 */
public final class GratitudeDao implements GratitudeSource {
    public final AlarmJsonParser converters = new AlarmJsonParser();
    public final k1.x.h database;
    public final k1.x.c<GratitudeEntity> insertAdapter;
    public final k1.x.b_2<GratitudeEntity> deleteAdapter;
    public final k1.x.b_2<GratitudeEntity> updateAdapter;

    public GratitudeDao(k1.x.h database) {
        this.database = database;
        // Parameters 1 to 7 follow the INSERT column list, and the update adapter binds the same
        // seven in the same order.
        insertAdapter = new k1.x.c(database) {
            @Override
            public void d(k1.z.a.f.f statement, Object entity) {
                GratitudeEntity item = (GratitudeEntity) entity;
                statement.a.bindLong(1, item.id);
                statement.a.bindLong(2, item.timestamp);
                String text = item.text;
                if (text == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, text);
                }
                String icon = item.icon;
                if (icon == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, icon);
                }
                String audioFile = item.audioFile;
                if (audioFile == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, audioFile);
                }
                // Rows hold only the numbers converters returns, so changing that mapping changes
                // what existing rows mean.
                long feeling = GratitudeDao.this.converters.fromFeeling(item.feeling);
                statement.a.bindLong(6, feeling);
                long journalContext = GratitudeDao.this.converters.fromJournalContext(item.journalContext);
                statement.a.bindLong(7, journalContext);
            }

            @Override
            public String b() {
                // nullif turns an id of 0 into NULL so the database assigns the id. A non-zero id
                // is inserted as given.
                return "INSERT OR ABORT INTO `gratitude` (`id`,`timestamp`,`text`,`icon`,`audioFile`,`feeling`,`journalContext`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        // Deletes by id alone; the other fields are not consulted.
        deleteAdapter = new k1.x.b_2(database) {
            @Override
            public void d(k1.z.a.f.f statement, Object entity) {
                long id = ((GratitudeEntity) entity).id;
                statement.a.bindLong(1, id);
            }

            @Override
            public String b() {
                return "DELETE FROM `gratitude` WHERE `id` = ?";
            }
        };
        // Uses the same bindings as the insert, so both adapters must change together. SET id
        // equals the WHERE id, so the id stays fixed.
        updateAdapter = new k1.x.b_2(database) {
            @Override
            public void d(k1.z.a.f.f statement, Object entity) {
                GratitudeEntity item = (GratitudeEntity) entity;
                statement.a.bindLong(1, item.id);
                statement.a.bindLong(2, item.timestamp);
                String text = item.text;
                if (text == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, text);
                }
                String icon = item.icon;
                if (icon == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, icon);
                }
                String audioFile = item.audioFile;
                if (audioFile == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, audioFile);
                }
                long feeling = GratitudeDao.this.converters.fromFeeling(item.feeling);
                statement.a.bindLong(6, feeling);
                long journalContext = GratitudeDao.this.converters.fromJournalContext(item.journalContext);
                statement.a.bindLong(7, journalContext);
                // The trailing parameter is the WHERE id
                statement.a.bindLong(8, item.id);
            }

            @Override
            public String b() {
                // With OR ABORT, a constraint conflict aborts the statement and the row keeps its
                // old values.
                return "UPDATE OR ABORT `gratitude` SET `id` = ?,`timestamp` = ?,`text` = ?,`icon` = ?,`audioFile` = ?,`feeling` = ?,`journalContext` = ? WHERE `id` = ?";
            }
        };
    }
}
