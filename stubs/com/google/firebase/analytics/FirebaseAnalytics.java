// Stand-in for Firebase Analytics, which is not served here: nothing is sent anywhere;
// logged events are kept with their bundles so app code and tests can read them back.
package com.google.firebase.analytics;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    /** One logEvent call: its name and the bundle it was given (may be null). */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        public LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    /** Every logged event, oldest first. */
    public final List<LoggedEvent> loggedEvents = new CopyOnWriteArrayList<>();

    /**
     * Event names are not checked here, while the real logEvent drops events with invalid or
     * reserved names.
     */
    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new LoggedEvent(name, params));
    }
}
