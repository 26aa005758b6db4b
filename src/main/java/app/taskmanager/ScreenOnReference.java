/*
 * Property reference to isScreenOn on one PhoneUsageHelper; each get reads the screen state afresh
 * and boxes it for the screen ChangeObserver in AlwaysRunningSetup.
 */
package app.taskmanager;

import app.base.main.device.usage.PhoneUsageHelper;

import kotlin.jvm.internal.PropertyReference0Impl;

public final class ScreenOnReference extends PropertyReference0Impl {
    public ScreenOnReference(PhoneUsageHelper phoneUsageHelper) {
        super(phoneUsageHelper, PhoneUsageHelper.class, "isScreenOn", "isScreenOn()Z", 0);
    }

    public Object get() {
        return Boolean.valueOf(((PhoneUsageHelper) this.receiver).isScreenOn());
    }
}
