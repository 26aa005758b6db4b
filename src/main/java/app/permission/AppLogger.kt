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

    /** The Kotlin default-argument form of [logException] (mask 2: no tag, 4: no stack trace) that Java callers use. */
    @JvmStatic @JvmName("logException\$default")
    fun logExceptionDefault(logger: AppLogger, e: Throwable, tag: String?, printStackTrace: Boolean, mask: Int) =
        logger.logException(e, if (mask and 2 != 0) null else tag, mask and 4 == 0 && printStackTrace)

    /** The same default-argument form under the name the analytics classes use. */
    @JvmStatic @JvmName("logExceptionWithDetails\$default")
    fun logExceptionWithDetailsDefault(logger: AppLogger, e: Throwable, tag: String?, printStackTrace: Boolean, mask: Int) =
        logExceptionDefault(logger, e, tag, printStackTrace, mask)

    /** The default-argument form under the name the preparation tasks use. */
    @JvmStatic @JvmName("report\$default")
    fun reportDefault(logger: AppLogger, e: Throwable, tag: String?, printStackTrace: Boolean, mask: Int) =
        logExceptionDefault(logger, e, tag, printStackTrace, mask)

    /** The same default-argument form, called as a static logException with the logger first. */
    @JvmStatic
    fun logException(logger: AppLogger, e: Throwable, tag: String?, printStackTrace: Boolean, mask: Int) =
        logExceptionDefault(logger, e, tag, printStackTrace, mask)

    fun report(e: Throwable) = logException(e)
    fun logError(e: Throwable, tag: String) = logException(e, tag)
    fun handleException(e: Throwable) = logException(e)
}
