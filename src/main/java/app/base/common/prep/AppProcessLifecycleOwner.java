package app.base.common.prep;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Owner that is STARTED for the whole life of the process, so its observers keep receiving while
 * the app is in the background (unlike androidx's ProcessLifecycleOwner, which stops).
 */
public final class AppProcessLifecycleOwner implements LifecycleOwner {
    public static final AppProcessLifecycleOwner INSTANCE = new AppProcessLifecycleOwner();

    private final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

    private AppProcessLifecycleOwner() {
        registry.setCurrentState(Lifecycle.State.STARTED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
