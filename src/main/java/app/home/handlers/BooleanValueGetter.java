/*
 * Adapts a BooleanHelper to a Kotlin zero-argument function and reads the stored value afresh on
 * every call instead of caching it.
 */
package app.home.handlers;

import app.prefs.BooleanHelper;
import kotlin.jvm.functions.Function0;

/** Reads the stored flag for a ChangeObserver. */
public final class BooleanValueGetter implements Function0<Boolean> {
    public final BooleanHelper helper;

    public BooleanValueGetter(BooleanHelper helper) {
        this.helper = helper;
    }

    @Override
    public Boolean invoke() {
        return helper.getStoredValue();
    }
}
