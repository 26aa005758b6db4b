// Stand-in for Firebase Crashlytics, which is not served here: nothing is reported anywhere;
// recorded exceptions and the collection flag are kept so app code and tests can read them back.
package com.google.firebase.crashlytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** Every Throwable passed to recordException, oldest first. */
    public final List<Throwable> recordedExceptions = new CopyOnWriteArrayList<>();
    /** Last value given to setCrashlyticsCollectionEnabled. */
    public volatile boolean collectionEnabled;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable != null) {
            recordedExceptions.add(throwable);
        }
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // The flag is kept in memory only; the real setting persists across app launches.
        collectionEnabled = enabled;
    }
}
