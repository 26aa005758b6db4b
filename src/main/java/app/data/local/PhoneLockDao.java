package app.data.local;

public final class PhoneLockDao implements PhoneLockSource {
    public final k1.x.h database;
    public final k1.x.c<PhoneLock> insertAdapter;
    public final k1.x.n deleteBeforeStatement;

    public PhoneLockDao(k1.x.h database) {
        this.database = database;
        insertAdapter = new k1.x.c(database) {
            @Override
            public void d(k1.z.a.f.f statement, Object entity) {
                PhoneLock lock = (PhoneLock) entity;
                statement.a.bindLong(1, lock.id);
                statement.a.bindLong(2, lock.timestamp);
                // isLocked is stored as 1 or 0.
                statement.a.bindLong(3, lock.isLocked ? 1 : 0);
            }

            @Override
            public String b() {
                // nullif turns an id of 0 into NULL so the database assigns the id.
                return "INSERT OR ABORT INTO `phone_lock` (`id`,`timestamp`,`isLocked`) VALUES (nullif(?, 0),?,?)";
            }
        };
        deleteBeforeStatement = new k1.x.n(database) {
            @Override
            public String b() {
                // The comparison is strict, so a lock whose timestamp equals the cutoff is kept.
                // The cutoff must share the timestamp's unit.
                return "Delete from phone_lock where timestamp < ?";
            }
        };
    }
}
