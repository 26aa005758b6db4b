package app.data.local;

/**
 * How a journal entry felt. The commit names no constants; rows store the ordinal, so new
 * constants go at the end.
 */
public enum Feeling {
    NONE, HAPPY, NEUTRAL, SAD
}
