/*
 * Lets a host activity offer Back presses to its current fragment and call its clearViewCache.
 */
package app.ui.recycler.callbacks;

/** A screen fragment's part in Back handling: the host activity asks it first. */
public interface FragmentCallbacks {
    /** True when the fragment used the Back press (the activity then does nothing more). */
    boolean handleBackPress();

    void clearViewCache();
}
