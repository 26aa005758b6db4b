package `in`.velmevia.besuccessful.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.permission.AppLogger

/**
 * Enabled by the Application. Receiving BOOT_COMPLETED starts the process, so the Application
 * prepares the app, re-schedules the alarms and starts the always-running service; the receiver
 * itself only logs.
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AppLogger.log("BootReceiver", "received ${intent.action}")
    }
}
