/*
 * Turns any LiveData emission into a change detector for a boolean. The emitted value is ignored
 * and current is polled instead. onChange fires only when the polled answer differs from last,
 * which starts as initial.
 */
package app.base.main.observers;

import androidx.lifecycle.Observer;

import app.permission.AppLogger;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Calls onChange when the current value (read through the getter on each emission) differs from the last one
 * seen, starting from the initial value.
 */
public class ChangeObserver<T> implements Observer<T> {
    private final String tag;
    private final Function0<Boolean> current;
    private final Function1<Boolean, ?> onChange;
    private boolean last;

    public ChangeObserver(String tag, Function0<Boolean> current, boolean initial, Function1<Boolean, ?> onChange) {
        this.tag = tag;
        this.current = current;
        this.last = initial;
        this.onChange = onChange;
    }

    @Override
    public void onChanged(T ignored) {
        boolean now = current.invoke();
        // Example: with initial false, polls of true, true, false give onChange(true), then
        // nothing, then onChange(false). last is set before onChange runs, so an emission raised
        // inside onChange is compared with the new value.
        if (now != last) {
            last = now;
            AppLogger.INSTANCE.log(tag, "value changed to " + now);
            onChange.invoke(now);
        }
    }
}
