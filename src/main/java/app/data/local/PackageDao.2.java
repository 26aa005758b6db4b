package app.data.local;

/**
 * Inserts, updates and deletes packages rows, each matched by id.
 */
public final class PackageDao implements PackageSource {
    public final k1.x.h database;
    public final k1.x.c<RestrictionGroup> insertAdapter;
    public final k1.x.b_2<RestrictionGroup> deleteAdapter;
    public final k1.x.b_2<RestrictionGroup> updateAdapter;

    public PackageDao(k1.x.h database) {
        this.database = database;
        insertAdapter = new k1.x.c(database) {
            @Override
            public void d(k1.z.a.f.f statement, Object entity) {
                RestrictionGroup group = (RestrictionGroup) entity;
                statement.a.bindLong(1, group.id);
                String packageEntry = group.packageEntry;
                // packageEntry and name may be null, and a null is then stored as SQL NULL.
                if (packageEntry == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, packageEntry);
                }
                String name = group.name;
                if (name == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, name);
                }
            }

            @Override
            public String b() {
                // nullif turns an id of 0 into NULL so the database assigns the id. A non-zero id
                // is inserted as given.
                return "INSERT OR ABORT INTO `packages` (`id`,`package_entry`,`name`) VALUES (nullif(?, 0),?,?)";
            }
        };
        // Only id is bound, so a RestrictionGroup with an outdated packageEntry or name still
        // deletes its row.
        deleteAdapter = new k1.x.b_2(database) {
            @Override
            public void d(k1.z.a.f.f statement, Object entity) {
                long id = ((RestrictionGroup) entity).id;
                statement.a.bindLong(1, id);
            }

            @Override
            public String b() {
                return "DELETE FROM `packages` WHERE `id` = ?";
            }
        };
        // Binds id, packageEntry and name in SET order. SET id equals the WHERE id, so the row's
        // id never changes.
        updateAdapter = new k1.x.b_2(database) {
            @Override
            public void d(k1.z.a.f.f statement, Object entity) {
                RestrictionGroup group = (RestrictionGroup) entity;
                statement.a.bindLong(1, group.id);
                String packageEntry = group.packageEntry;
                if (packageEntry == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, packageEntry);
                }
                String name = group.name;
                if (name == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, name);
                }
                // The trailing parameter is the WHERE id
                statement.a.bindLong(4, group.id);
            }

            @Override
            public String b() {
                return "UPDATE OR ABORT `packages` SET `id` = ?,`package_entry` = ?,`name` = ? WHERE `id` = ?";
            }
        };
    }
}
