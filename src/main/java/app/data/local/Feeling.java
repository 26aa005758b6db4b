/*
 * Mood tag of a journal entry. AlarmJsonParser reads any unknown stored number as NONE.
 */
package app.data.local;

/**
 * How a journal entry felt. Rows store the ordinal, so new constants go at the end.
 */
public enum Feeling {
    NONE, HAPPY, NEUTRAL, SAD
}
