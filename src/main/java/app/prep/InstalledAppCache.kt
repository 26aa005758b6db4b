/*
 * Lists the installed apps once, on the first query, and answers every later query from that
 * in-memory list. The list is not refreshed for installs or removals after that. Building the
 * injected instance also publishes it in the companion's instance.
 */
package app.prep

import android.content.Context
import app.model.AppInfo
import javax.inject.Inject
import javax.inject.Singleton

/** The installed apps, read once from the PackageManager. */
@Singleton
class InstalledAppCache @Inject constructor(private val context: Context) {
    private val apps by lazy {
        context.packageManager.getInstalledApplications(0).map { AppInfo(it.packageName) }
    }

    init {
        instance = this
    }

    /** All apps for "*", otherwise the app with that package name. */
    fun query(packageName: String): List<AppInfo> =
        if (packageName == "*") apps else apps.filter { it.packageName == packageName }

    companion object {
        /**
         * Assigned only when the injected instance is constructed; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: InstalledAppCache
    }
}
