package app.data.local;

/**
 * Inserts fav_content rows and deletes them by contentId and type.
 */
public final class FavoriteDao implements FavoriteSource {
    public final AlarmJsonParser converters = new AlarmJsonParser();
    public final k1.x.h database;
    public final k1.x.c<FavoriteContent> insertAdapter;
    public final k1.x.n deleteStatement;

    public FavoriteDao(k1.x.h database) {
        this.database = database;
        insertAdapter = new k1.x.c(database) {
            @Override
            public void d(k1.z.a.f.f statement, Object entity) {
                FavoriteContent item = (FavoriteContent) entity;
                statement.a.bindLong(1, item.id);
                statement.a.bindLong(2, item.contentId);
                String data = item.data;
                if (data == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, data);
                }
                // type is stored as the number fromMotivationType returns. The type argument of
                // deleteStatement must be converted the same way to match.
                long type = FavoriteDao.this.converters.fromMotivationType(item.type);
                statement.a.bindLong(4, type);
            }

            @Override
            public String b() {
                // nullif turns an id of 0 into NULL so the database assigns the id.
                return "INSERT OR ABORT INTO `fav_content` (`id`,`contentId`,`data`,`type`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        deleteStatement = new k1.x.n(database) {
            @Override
            public String b() {
                // Matching on both columns removes one type only and leaves the same contentId
                // under other types.
                return "Delete from fav_content where contentId=? AND type=?";
            }
        };
    }
}
