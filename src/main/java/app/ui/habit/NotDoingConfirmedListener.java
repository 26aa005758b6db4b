/*
 * Wraps markNotDoing as a Function0, the Java form of Kotlin's () -> Unit, so it can serve as
 * ConfirmationDialog's positive action.
 */
package app.ui.habit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Yes to "not doing": the habit is marked so. */
public final class NotDoingConfirmedListener implements Function0<Unit> {
    private final HabitDetailsFragment fragment;

    public NotDoingConfirmedListener(HabitDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        fragment.markNotDoing();
        return Unit.INSTANCE;
    }
}
