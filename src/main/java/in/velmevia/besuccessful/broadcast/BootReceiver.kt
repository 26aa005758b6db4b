/*
 * Logs the action of the broadcast it receives and starts AlwaysRunningService. It does not check
 * the action, so any broadcast delivered to it leads to the same start.
 */
package `in`.velmevia.besuccessful.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.permission.AppLogger
import app.taskmanager.AlwaysRunningService

/**
 * Enabled by the Application. Receiving BOOT_COMPLETED starts the process, so the Application
 * prepares the app and re-schedules the alarms; the receiver starts the always-running service
 * while the system still lets a booting app do so.
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AppLogger.log("BootReceiver", "received ${intent.action}")
        AlwaysRunningService.start(context)
    }
}
