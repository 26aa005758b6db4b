package app.taskmanager;

import app.base.main.device.battery.BatteryHelper;

/**
 * Each invoke calls isOn again, so the result is never cached.
 */
public final class BatteryOnReference extends r1.p.b.i implements r1.p.a.a<Boolean> {
    public BatteryOnReference(BatteryHelper batteryHelper) {
        super(0, batteryHelper, BatteryHelper.class, "isOn", "isOn()Z", 0);
    }

    public Boolean invoke() {
        return Boolean.valueOf(((BatteryHelper) this.receiver).isOn());
    }
}
