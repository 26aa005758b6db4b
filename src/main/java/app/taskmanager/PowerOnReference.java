/*
 * Callable reference to isOn on one PowerHelper; each invoke calls isOn again and boxes the result
 * for the power ChangeObserver built in AlwaysRunningSetup.
 */
package app.taskmanager;

import app.base.main.device.power.PowerHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PowerOnReference extends FunctionReferenceImpl implements Function0 {
    public PowerOnReference(PowerHelper powerHelper) {
        super(0, powerHelper, PowerHelper.class, "isOn", "isOn()Z", 0);
    }

    public Boolean invoke() {
        return Boolean.valueOf(((PowerHelper) this.receiver).isOn());
    }
}
