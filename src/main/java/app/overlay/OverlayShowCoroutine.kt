/*
 * Shows the reminder overlay from a coroutine after a short pause. run() suspends for 300 ms, then
 * asks the overlay's controller to show the overlay's pending id. If showing throws, the message
 * goes to the debug log writer when logging is enabled and the exception goes to Crashlytics. Any
 * failure inside that reporting is swallowed. After a normal or handled finish, run() clears the
 * controller's job field.
 */
package app.overlay

import app.permission.AppLogger

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.delay

class OverlayShowCoroutine(private val overlay: ScreenTimeReminderOverlay) {
    suspend fun run() {
        // If the coroutine is cancelled during this pause, delay throws, so neither the show call
        // nor the job reset below runs.
        delay(300L)

        try {
            overlay.controller.show(overlay.pendingId)
        } catch (e: Exception) {
            // Write to the debug log file when enabled, then report to Crashlytics
            try {
                // An exception can have a null message, so fixed text keeps the log line readable.
                val message = e.message ?: "No Message In Exception"
                if (AppLogger.enabled) {
                    try {
                        // The writer may be null even when logging is enabled; the safe call then
                        // skips the write without throwing.
                        AppLogger.writer?.write("${System.currentTimeMillis()} AcmeException :: $message\n")
                    } catch (writeError: Exception) {
                        try {
                            val writeMessage = writeError.message ?: "No Message In Exception"
                            if (AppLogger.enabled) {
                                try {
                                    AppLogger.writer?.write("${System.currentTimeMillis()} AcmeException :: $writeMessage\n")
                                } catch (nestedError: Exception) {
                                    AppLogger.logError(nestedError, "AcmeException")
                                }
                            }
                            // Records the write failure first, then control falls through to
                            // record the original exception as well.
                            FirebaseCrashlytics.getInstance().recordException(writeError)
                        } catch (ignored: Exception) {
                        }
                    }
                }
                // Reached whether or not the log write worked; the surrounding catch stops a
                // reporting failure from escaping run().
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (ignored: Exception) {
            }
        }

        // Runs after both a successful show and a handled failure, leaving the controller with no
        // job reference.
        overlay.controller.job = null
    }
}
