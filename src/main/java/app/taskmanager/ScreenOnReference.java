package app.taskmanager;

import app.base.main.device.usage.PhoneUsageHelper;

import r1.p.b.n;

/**
 * Reads isScreenOn on every get, so each call reports the live value.
 */
public final class ScreenOnReference extends n {
    public ScreenOnReference(PhoneUsageHelper phoneUsageHelper) {
        super(phoneUsageHelper, PhoneUsageHelper.class, "isScreenOn", "isScreenOn()Z", 0);
    }

    public Object get() {
        return Boolean.valueOf(((PhoneUsageHelper) this.receiver).isScreenOn());
    }
}
