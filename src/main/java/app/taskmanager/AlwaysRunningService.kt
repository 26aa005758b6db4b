/*
 * A foreground service whose lifetime bounds the always-running task manager's work. onCreate
 * attaches itself to the manager, goes to the foreground with the manager's notification, and
 * hands the manager its coroutine scope. onDestroy detaches itself, after which the manager's
 * updateNotification posts nothing.
 */
package app.taskmanager

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.permission.AppLogger
import `in`.velmevia.besuccessful.application.BeSuccessfullApplication
import kotlinx.coroutines.CoroutineScope

/** The always-running foreground service: it shows the keep-alive notification and runs the task manager. */
class AlwaysRunningService : BaseForegroundService() {
    private lateinit var manager: AlwaysRunningTaskManager

    override fun onCreate() {
        super.onCreate()
        manager = (application as BeSuccessfullApplication).getAppComponent().alwaysRunningTaskManager()
        // Set before buildNotification, so the very first notification already has the tap intent
        // and the feature actions.
        manager.service = this
        startForeground(AlwaysRunningTaskManager.NOTIFICATION_ID, manager.buildNotification())
        manager.initialise(serviceScope.value as CoroutineScope)
    }

    override fun onDestroy() {
        manager.service = null
        super.onDestroy()
    }

    companion object {
        /** Starts the service; Android 12+ refuses it to an app in the background that is not exempt (it starts at the next app start). */
        @JvmStatic
        fun start(context: Context) = try {
            ContextCompat.startForegroundService(context, Intent(context, AlwaysRunningService::class.java))
        } catch (e: IllegalStateException) {
            AppLogger.log("AlwaysRunningService", "not started: ${e.message}")
        }
    }
}
