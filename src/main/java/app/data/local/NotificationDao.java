package app.data.local;

/**
 * Writes notifications rows: insert, update and delete by id, plus a bulk delete before an
 * addedtime cutoff.
 */
public final class NotificationDao implements NotificationSource {
    public final k1.x.h database;
    public final k1.x.c<NotificationEntity> insertAdapter;
    public final k1.x.b_2<NotificationEntity> deleteAdapter;
    public final k1.x.b_2<NotificationEntity> updateAdapter;
    public final k1.x.n deleteBeforeStatement;

    public NotificationDao(k1.x.h database) {
        this.database = database;
        // Parameters 1 to 12 follow the INSERT column list. Reordering one side without the other
        // stores values in the wrong columns.
        insertAdapter = new k1.x.c(database) {
            @Override
            public void d(k1.z.a.f.f statement, Object entity) {
                NotificationEntity item = (NotificationEntity) entity;
                statement.a.bindLong(1, item.id);
                String key = item.key;
                if (key == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, key);
                }
                long notifId = item.notifId;
                statement.a.bindLong(3, notifId);
                // postTime goes to posttime_fromapp. addedTime goes to addedtime, the column
                // deleteBeforeStatement filters on.
                statement.a.bindLong(4, item.postTime);
                statement.a.bindLong(5, item.addedTime);
                String title = item.title;
                if (title == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindString(6, title);
                }
                String appPackage = item.appPackage;
                if (appPackage == null) {
                    statement.a.bindNull(7);
                } else {
                    statement.a.bindString(7, appPackage);
                }
                String text = item.text;
                if (text == null) {
                    statement.a.bindNull(8);
                } else {
                    statement.a.bindString(8, text);
                }
                String textHistory = item.textHistory;
                if (textHistory == null) {
                    statement.a.bindNull(9);
                } else {
                    statement.a.bindString(9, textHistory);
                }
                // Booleans are stored as 1 or 0, and readers treat any non-zero value as true.
                statement.a.bindLong(10, item.isRead ? 1 : 0);
                statement.a.bindLong(11, item.isRestricted ? 1 : 0);
                statement.a.bindLong(12, item.isScheduled ? 1 : 0);
            }

            @Override
            public String b() {
                // nullif turns an id of 0 into NULL so the database assigns the id. A non-zero id
                // is inserted as given, and a constraint clash aborts the insert.
                return "INSERT OR ABORT INTO `notifications` (`id`,`key`,`notifId`,`posttime_fromapp`,`addedtime`,`title`,`appPackage`,`text`,`textHistory`,`isRead`,`isRestricted`,`isScheduled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Only id is bound, so every other field of the entity is ignored when deleting.
        deleteAdapter = new k1.x.b_2(database) {
            @Override
            public void d(k1.z.a.f.f statement, Object entity) {
                long id = ((NotificationEntity) entity).id;
                statement.a.bindLong(1, id);
            }

            @Override
            public String b() {
                return "DELETE FROM `notifications` WHERE `id` = ?";
            }
        };
        // Binds the same 12 values in the same order as the insert, so both adapters must change
        // together.
        updateAdapter = new k1.x.b_2(database) {
            @Override
            public void d(k1.z.a.f.f statement, Object entity) {
                NotificationEntity item = (NotificationEntity) entity;
                statement.a.bindLong(1, item.id);
                String key = item.key;
                if (key == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, key);
                }
                long notifId = item.notifId;
                statement.a.bindLong(3, notifId);
                statement.a.bindLong(4, item.postTime);
                statement.a.bindLong(5, item.addedTime);
                String title = item.title;
                if (title == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindString(6, title);
                }
                String appPackage = item.appPackage;
                if (appPackage == null) {
                    statement.a.bindNull(7);
                } else {
                    statement.a.bindString(7, appPackage);
                }
                String text = item.text;
                if (text == null) {
                    statement.a.bindNull(8);
                } else {
                    statement.a.bindString(8, text);
                }
                String textHistory = item.textHistory;
                if (textHistory == null) {
                    statement.a.bindNull(9);
                } else {
                    statement.a.bindString(9, textHistory);
                }
                statement.a.bindLong(10, item.isRead ? 1 : 0);
                statement.a.bindLong(11, item.isRestricted ? 1 : 0);
                statement.a.bindLong(12, item.isScheduled ? 1 : 0);
                // The trailing parameter is the WHERE id
                statement.a.bindLong(13, item.id);
            }

            @Override
            public String b() {
                return "UPDATE OR ABORT `notifications` SET `id` = ?,`key` = ?,`notifId` = ?,`posttime_fromapp` = ?,`addedtime` = ?,`title` = ?,`appPackage` = ?,`text` = ?,`textHistory` = ?,`isRead` = ?,`isRestricted` = ?,`isScheduled` = ? WHERE `id` = ?";
            }
        };
        // The comparison is strict, so a row whose addedtime equals the cutoff is kept. The cutoff
        // must use the same unit as addedTime.
        deleteBeforeStatement = new k1.x.n(database) {
            @Override
            public String b() {
                return "Delete from notifications where addedtime < ?";
            }
        };
    }
}
