/*
 * Single-constant enum: DAYS is the only unit a repeat interval can be counted in.
 */
package app.data.local;

/**
 * Unit of an alarm's repeatInterval.
 */
public enum RepeatUnit {
    DAYS
}
