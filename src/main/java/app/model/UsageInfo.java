/*
 * An immutable value object: the three usage figures are set once in the constructor and read
 * directly from its public final fields.
 */
package app.model;

/** Today's phone usage: time spent (formatted; blank when unknown), app launches and screen unlocks. */
public final class UsageInfo {
    public final String timeSpent;
    public final int appLaunchCount;
    public final int screenUnlockCount;

    public UsageInfo(String timeSpent, int appLaunchCount, int screenUnlockCount) {
        this.timeSpent = timeSpent;
        this.appLaunchCount = appLaunchCount;
        this.screenUnlockCount = screenUnlockCount;
    }
}
