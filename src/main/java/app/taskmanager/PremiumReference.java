/*
 * Property reference to isPremium on one DbHelper; each get reads the current value again and
 * boxes it.
 */
package app.taskmanager;

import app.data.DbHelper;

import kotlin.jvm.internal.PropertyReference0Impl;

public final class PremiumReference extends PropertyReference0Impl {
    public PremiumReference(DbHelper dbHelper) {
        super(dbHelper, DbHelper.class, "isPremium", "isPremium()Z", 0);
    }

    public Object get() {
        return Boolean.valueOf(((DbHelper) this.receiver).isPremium());
    }
}
