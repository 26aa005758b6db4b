/*
 * Applies boolean state updates to an AlwaysRunningTaskManager, with kind saying which state the
 * value is: 0 for screen on or off, 1 for app blocking, 2 for privacy lock. Each call logs a line,
 * then stores the value in the manager and calls updateJobs.
 */
package unnamed;

import app.taskmanager.AlwaysRunningTaskManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AlwaysRunningStateListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final int kind;
    public final Object target;

    @Override
    public Unit invoke(Boolean value) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        boolean changed = false;
        // The screen state is stored and jobs are updated on every call, even when the value has
        // not changed.
        if (kind == 0) {
            boolean screenOn = value.booleanValue();
            AlwaysRunningTaskManager manager = (AlwaysRunningTaskManager) this.target;
            manager.logger.log("AlwaysRunningTaskManager", "screen on off updated");
            AlwaysRunningTaskManager screenManager = (AlwaysRunningTaskManager) this.target;
            screenManager.screenOn = screenOn;
            screenManager.updateJobs();
        } else if (kind == 1) {
            boolean appBlockEnabled = value.booleanValue();
            ((AlwaysRunningTaskManager) this.target).logger.log("AlwaysRunningTaskManager", "appBlockManager updated");
            AlwaysRunningTaskManager blockManager = (AlwaysRunningTaskManager) this.target;
            // Jobs are updated only on a real change: with appBlockEnabled already true, another
            // true leaves changed false and skips updateJobs.
            if (appBlockEnabled != blockManager.appBlockEnabled) {
                changed = true;
            }
            if (changed) {
                blockManager.appBlockEnabled = appBlockEnabled;
                blockManager.updateJobs();
            }
        } else if (kind == 2) {
            boolean privacyLockEnabled = value.booleanValue();
            ((AlwaysRunningTaskManager) this.target).logger.log("AlwaysRunningTaskManager", "privacyLockManager updated");
            AlwaysRunningTaskManager lockManager = (AlwaysRunningTaskManager) this.target;
            // This applies the same change check as app blocking, here to the privacy lock flag.
            if (privacyLockEnabled != lockManager.privacyLockEnabled) {
                changed = true;
            }
            if (changed) {
                lockManager.privacyLockEnabled = privacyLockEnabled;
                lockManager.updateJobs();
            }
        } else {
            throw null;
        }
        return unit;
    }

    public AlwaysRunningStateListener(int kind, Object target) {
        // Arity 1: invoke takes a single Boolean, and a null value fails when it is unboxed.
        super(1);
        this.kind = kind;
        this.target = target;
    }
}
