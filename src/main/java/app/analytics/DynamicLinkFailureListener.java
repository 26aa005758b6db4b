/*
 * Shared failure callback for reading an incoming dynamic link. It logs a warning and records the
 * exception under the CoreException tag, and it changes no stored preference or user state.
 */
package app.analytics;

import app.permission.AppLogger;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.Lazy;

public final class DynamicLinkFailureListener implements OnFailureListener {
    public static final DynamicLinkFailureListener INSTANCE = new DynamicLinkFailureListener();

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        AppLogger appLogger = AppLogger.INSTANCE;
        Lazy analyticsLazy = AnalyticsManager.analyticsLazy;
        appLogger.warn("AnalyticsManager", "Error while reading dynamic link");
        appLogger.logException(exception, "CoreException");
    }
}
