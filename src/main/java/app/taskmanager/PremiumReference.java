package app.taskmanager;

import app.base.main.helpers.DbHelper;

import r1.p.b.n;

/**
 * Reads isPremium on every get, so each call reports the live value.
 */
public final class PremiumReference extends n {
    public PremiumReference(DbHelper dbHelper) {
        super(dbHelper, DbHelper.class, "isPremium", "isPremium()Z", 0);
    }

    public Object get() {
        return Boolean.valueOf(((DbHelper) this.receiver).isPremium());
    }
}
