/*
 * Kotlin callback for a changed stored flag that changes no state. It reads the fragment's logTag
 * when it is called, so a tag set after construction is still used.
 */
package app.home.handlers;

import app.permission.AppLogger;
import app.ui.BaseTaskFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A home screen's reaction to a change of the stored flag: it is logged under the screen's tag. */
public final class PreferenceChangeListener implements Function1<Boolean, Unit> {
    public final BaseTaskFragment fragment;

    public PreferenceChangeListener(BaseTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Boolean value) {
        AppLogger.INSTANCE.log(fragment.logTag, "stored flag changed to " + value);
        return Unit.INSTANCE;
    }
}
