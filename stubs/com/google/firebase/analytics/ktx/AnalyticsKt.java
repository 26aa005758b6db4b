// Stand-in for the Firebase Analytics KTX entry point, which is not served here:
// getAnalytics hands out one process-wide FirebaseAnalytics stand-in (no Context needed).
package com.google.firebase.analytics.ktx;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.ktx.Firebase;

public final class AnalyticsKt {
    private static final FirebaseAnalytics ANALYTICS = new FirebaseAnalytics();

    private AnalyticsKt() {
    }

    public static FirebaseAnalytics getAnalytics(Firebase firebase) {
        return ANALYTICS;
    }
}
