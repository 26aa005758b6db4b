package app.taskmanager;

import app.base.main.device.power.PowerHelper;

/**
 * Each invoke calls isOn again, so the result is never cached.
 */
public final class PowerOnReference extends r1.p.b.i implements r1.p.a.a<Boolean> {
    public PowerOnReference(PowerHelper powerHelper) {
        super(0, powerHelper, PowerHelper.class, "isOn", "isOn()Z", 0);
    }

    public Boolean invoke() {
        return Boolean.valueOf(((PowerHelper) this.receiver).isOn());
    }
}
