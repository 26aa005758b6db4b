/*
 * Writes timestamped lines to an optional debug file and reports exceptions to Crashlytics. All
 * four level methods share write, which does nothing unless enabled is true and writer is set.
 * logException and its aliases first write the message there, then record the exception.
 */
package app.permission

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.FileWriter

/** Debug file log (off unless [enabled] and [writer] are set) and exception reporting to Crashlytics. */
object AppLogger {
    @JvmField var enabled = false
    @JvmField var writer: FileWriter? = null

    fun log(tag: String, message: String) = write(tag, message)
    fun warn(tag: String, message: String) = write(tag, message)
    fun info(tag: String, message: String) = write(tag, message)
    fun debug(tag: String, message: String) = write(tag, message)

    private fun write(tag: String, message: String) {
        if (enabled) try {
            // Each line is the time in milliseconds, the tag, " :: " and the message, for example
            // "1000 Timer :: started"; the level is not written.
            writer?.write("${System.currentTimeMillis()} $tag :: $message\n")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /** Writes the message to the file log, then records [e] in Crashlytics; never throws. */
    @JvmStatic @JvmOverloads
    fun logException(e: Throwable, tag: String? = null, printStackTrace: Boolean = false) {
        try {
            write(tag ?: "GoodAppException", e.message ?: "No Message In Exception")
            if (printStackTrace) e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (ignored: Exception) {
        }
    }

    fun report(e: Throwable) = logException(e)
    fun logError(e: Throwable, tag: String) = logException(e, tag)
    fun handleException(e: Throwable) = logException(e)
}
