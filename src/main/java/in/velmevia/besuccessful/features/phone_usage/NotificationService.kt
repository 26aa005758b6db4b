/*
 * Turns each notification posted by another app into an overlay card, but only while the
 * notification overlay setting is on. Prefs are fetched from the app component on every post, so a
 * change to the setting applies from the next notification. The card carries the notification's
 * title and text, the app's launch intent and the notification id.
 */
package `in`.velmevia.besuccessful.features.phone_usage

import android.app.Notification
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import app.analytics.AnalyticsManager
import app.overlay.NotificationOverlayHolder
import app.permission.PermissionManager
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.application.BeSuccessfullApplication

/**
 * This app's notification listener (PermissionManager checks whether it is enabled): with the notification overlay
 * on, each other app's notification is shown as a card that opens that app.
 */
class NotificationService : NotificationListenerService() {
    override fun onNotificationPosted(sbn: StatusBarNotification) {
        val prefs = (application as BeSuccessfullApplication).getAppComponent().prefs()
        if (sbn.packageName == packageName || !PermissionManager.isNotificationOverlayEnabled(prefs)) return
        // A package with no launcher intent gets no card.
        val open = packageManager.getLaunchIntentForPackage(sbn.packageName) ?: return
        val extras = sbn.notification.extras
        NotificationOverlayHolder.showNotification(this, R.style.AppTheme, R.drawable.ic_feature_notification_assistant,
            extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: "", extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: "",
            open, sbn.id, AnalyticsManager.INSTANCE)
    }
}
