/*
 * Wraps a zero-argument function in a Function0 that runs it and returns Unit, discarding its
 * result, so confirmation dialogs can take it.
 */
package app.pomodoro.intervals;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActionWrapper extends Lambda<Unit> implements Function0<Unit> {

    public final Function0 action;

    @Override
    public Unit invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }

    public ActionWrapper(Function0 action) {
        super(0);
        this.action = action;
    }
}
