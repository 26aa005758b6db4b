package app.taskmanager

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import `in`.velmevia.besuccessful.application.BeSuccessfullApplication
import kotlinx.coroutines.CoroutineScope

/** The always-running foreground service: it shows the keep-alive notification and runs the task manager. */
class AlwaysRunningService : NotificationService2() {
    private lateinit var manager: AlwaysRunningTaskManager

    override fun onCreate() {
        super.onCreate()
        manager = (application as BeSuccessfullApplication).getAppComponent().alwaysRunningTaskManager()
        manager.service = this
        startForeground(AlwaysRunningTaskManager.NOTIFICATION_ID, manager.buildNotification())
        manager.initialise(serviceScope.value as CoroutineScope)
    }

    override fun onDestroy() {
        manager.service = null
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) = ContextCompat.startForegroundService(context, Intent(context, AlwaysRunningService::class.java))
    }
}
