package `in`.velmevia.besuccessful.features.phone_usage

import android.service.notification.NotificationListenerService

/** This app's notification listener (PermissionManager checks whether it is enabled). */
class NotificationService : NotificationListenerService()
