package app.data.local;

/**
 * Kind of limit a restriction sets. The commit reads only ordinals 1, 2 and 6
 * (app/ui/restriction/RestrictionSeekBarPresenter.java); the other names hold those places.
 */
public enum RestrictionType {
    NONE, MINUTES_PER_DAY, MINUTES_PER_HOUR, TYPE_3, TYPE_4, TYPE_5, LAUNCHES_PER_DAY
}
