/*
 * Category of a journal entry. AlarmJsonParser reads any unknown stored number as NONE.
 */
package app.data.local;

/**
 * Where a journal entry belongs. Rows store the ordinal, so new constants go at the end.
 */
public enum JournalContext {
    NONE, PERSONAL, WORK, FAMILY
}
