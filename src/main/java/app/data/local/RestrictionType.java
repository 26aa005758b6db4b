/*
 * Constants are persisted by name. Renaming one breaks reading rows already stored; reordering
 * does not change them.
 */
package app.data.local;

/**
 * Kind of limit a restriction sets. The restriction editor uses MINUTES_PER_DAY, MINUTES_PER_HOUR and
 * LAUNCHES_PER_DAY; the other names hold the places between them.
 */
public enum RestrictionType {
    NONE, MINUTES_PER_DAY, MINUTES_PER_HOUR, TYPE_3, TYPE_4, TYPE_5, LAUNCHES_PER_DAY
}
