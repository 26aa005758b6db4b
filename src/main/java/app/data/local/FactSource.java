/*
 * Fetches one fact by its id, returned as a SwitchItem.
 */
package app.data.local;

/**
 * Facts of the facts table (FactDao).
 */
public interface FactSource {
    SwitchItem getFactById(long id);
}
