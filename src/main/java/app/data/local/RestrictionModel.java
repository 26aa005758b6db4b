/*
 * Mutable holder that RestrictionDao and RestrictionQuery write and read field by field.
 */
package app.data.local;

/**
 * Row of restrictions. Only the members callers use are columns; type is stored by name.
 */
public final class RestrictionModel {
    public long id;
    /**
     * A fresh model has a type that can be bound by name.
     */
    public RestrictionType type = RestrictionType.NONE;
    public int minutesPerday;
    public int minutesPerHour;
    public int launchesPerDay;
    public boolean isEnabled;
    public boolean blockApps;
    public boolean blockNotifications;
}
