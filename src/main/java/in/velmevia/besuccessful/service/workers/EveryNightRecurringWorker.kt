/*
 * Empties the cache's "shared" folder on each run and always reports success, so the work is never
 * retried.
 */
package `in`.velmevia.besuccessful.service.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.File

/** Clears the shared folder: the pictures the app made to share (AppUtils.captureView). */
class EveryNightRecurringWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // listFiles returns null when the folder is missing, so nothing runs. File.delete leaves
        // non-empty subfolders and ignores failures.
        File(applicationContext.cacheDir, "shared").listFiles()?.forEach { it.delete() }
        return Result.success()
    }
}
