/*
 * Callable reference to isOn on one AppBlockManager; each invoke reads the live value again and
 * boxes it for the app-block ChangeObserver built in AlwaysRunningSetup.
 */
package app.taskmanager;

import app.main.core.features.blocker.AppBlockManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BatteryOnReference extends FunctionReferenceImpl implements Function0 {
    public BatteryOnReference(AppBlockManager batteryHelper) {
        super(0, batteryHelper, AppBlockManager.class, "isOn", "isOn()Z", 0);
    }

    public Boolean invoke() {
        return Boolean.valueOf(((AppBlockManager) this.receiver).isOn());
    }
}
