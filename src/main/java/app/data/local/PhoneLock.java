/*
 * One phone_lock row: id, timestamp and lock state, stored as 1 or 0.
 */
package app.data.local;

public final class PhoneLock {
    public long id;
    public long timestamp;
    public boolean isLocked;

    public PhoneLock() {
    }
}
