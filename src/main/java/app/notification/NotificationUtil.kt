/*
 * Registers notification channels with the system; on versions before Android O it does nothing,
 * because channels do not exist there.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import javax.inject.Inject

/** Creates notification channels (API 26+). */
class NotificationUtil @Inject constructor(@JvmField val context: Context) {
    @JvmOverloads
    fun createChannel(name: String, id: String, importance: Int, silent: Boolean = false) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(id, name, importance)
        // A silent channel has its sound cleared; otherwise the channel keeps the system's default
        // notification sound.
        if (silent) channel.setSound(null, null)
        context.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
    }
}
