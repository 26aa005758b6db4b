/*
 * Failure side of createShortDynamicLink's short-link Task. It still logs the "app_shared" app
 * event and records the exception to the file log and Crashlytics. It then resumes the waiting
 * caller with a fixed long link, so the suspend call returns a usable string instead of throwing.
 */
package app.analytics;

import app.permission.AppLogger;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.FileWriter;

import kotlin.coroutines.Continuation;

public final class ShortLinkFailureListener implements OnFailureListener {
    public final Continuation continuation;

    public ShortLinkFailureListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        // Logged before any error handling, so a share counts as an event even when shortening
        // fails.
        AnalyticsManager.INSTANCE.logAppEvent("app_shared");
        try {
            String message = exception.getMessage();
            if (message == null) {
                message = "No Message In Exception";
            }
            if (AppLogger.enabled) {
                try {
                    FileWriter fileWriter = AppLogger.writer;
                    if (fileWriter != null) {
                        fileWriter.write(System.currentTimeMillis() + " CoreException :: " + message + "\n");
                    }
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }
            FirebaseCrashlytics.getInstance().recordException(exception);
        } catch (Exception ignored) {
        }
        // Fall back to the static share page when the short link can't be built
        this.continuation.resumeWith("https://app.example/link.html");
    }
}
