/*
 * Holds the state and the loops behind the always-running service. screenOn, appBlockEnabled and
 * privacyLockEnabled are public and never set in this class; after they change, updateJobs starts
 * or cancels two loops in the service's scope. One loop checks the foreground app every second and
 * the other refreshes usage every minute. Together they drive three overlays and the keep-alive
 * notification, which buildNotification rebuilds from the interval timer and the smart
 * notification model. Nothing runs until initialise supplies the scope.
 */
package app.taskmanager

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.base.common.prep.AppProcessLifecycleOwner
import app.base.core.navigation.TaskIntentFactory
import app.base.main.device.power.PowerHelper
import app.base.main.device.usage.PhoneUsageHelper
import app.data.DbHelper
import app.main.core.features.blocker.AppBlockManager
import app.overlay.AppBlockOverlay
import app.overlay.AppPrivacyLockOverlay
import app.overlay.ScreenTimeReminderOverlay
import app.permission.AppLogger
import app.permission.PermissionManager
import app.services.timer.IntervalTimerController
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.MainActivity
import `in`.velmevia.besuccessful.model.SmartNotifModel
import `in`.velmevia.besuccessful.ui.notification_assistant.NotificationAssistantModel
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The always-running service's work: the keep-alive notification (the running interval timer, the smart
 * notification's features), the foreground-app job that covers blocked and privacy-locked apps while the screen is on,
 * and the data job that reminds of each full hour of phone use today.
 */
@Singleton
class AlwaysRunningTaskManager @Inject constructor(
    @JvmField val context: Context,
    @JvmField val logger: AppLogger,
    @JvmField val lifecycleOwner: AppProcessLifecycleOwner,
    @JvmField val phoneUsageHelper: PhoneUsageHelper,
    @JvmField val permissionHelper: PermissionManager,
    @JvmField val batteryHelper: AppBlockManager,
    @JvmField val powerHelper: PowerHelper,
    @JvmField val dbHelper: DbHelper,
    @JvmField val musicPlayer: MusicPlayer,
    @JvmField val notificationAssistantModel: NotificationAssistantModel,
    @JvmField val pairUpdates: PairUpdates,
    @JvmField val intervalTimer: IntervalTimerController,
    private val appBlockOverlay: AppBlockOverlay,
    private val privacyLockOverlay: AppPrivacyLockOverlay,
    private val reminderOverlay: ScreenTimeReminderOverlay
) {
    @JvmField var smartNotifModel: SmartNotifModel? = null
    @JvmField var screenOn = false
    @JvmField var appBlockEnabled = false
    @JvmField var privacyLockEnabled = false
    /**
     * updateJobs launches a loop only while its field is null, so repeated calls do not stack
     * duplicate loops.
     */
    @JvmField var foregroundAppJob: Job? = null
    @JvmField var refreshDataJob: Job? = null

    /** The service showing the notification, while it runs. */
    var service: BaseForegroundService? = null
    private var scope: CoroutineScope? = null
    private var foregroundApp: String? = null
    private var checkedUntil = 0L
    /**
     * -1 means no hour count has been taken yet, so the first refresh only records the hours and
     * shows no reminder.
     */
    private var remindedHours = -1L

    /** Joins every state source to this manager (AlwaysRunningSetup, on the main thread); the jobs run in [scope]. */
    fun initialise(scope: CoroutineScope) {
        this.scope = scope
        phoneUsageHelper.watchScreen()
        // The setup block runs on the main thread inside the service's scope, so it is cancelled
        // together with the service's job.
        @Suppress("UNCHECKED_CAST")
        scope.launch(Dispatchers.Main, block = AlwaysRunningSetup(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Starts or stops the jobs: the foreground-app job needs the screen on, usage access and a block or a lock. */
    fun updateJobs() {
        // Until initialise has run there is no scope, so calls made before it do nothing.
        val scope = scope ?: return
        // Example: with the screen on, blocking enabled and usage access granted, the loop starts.
        // Turning the screen off cancels it and removes both overlays, so none is left covering an
        // app.
        val watch = screenOn && (appBlockEnabled || privacyLockEnabled) && permissionHelper.isAppUsageGranted()
        if (watch && foregroundAppJob == null) {
            foregroundAppJob = scope.launch {
                while (true) {
                    checkForegroundApp()
                    delay(1000L)
                }
            }.apply { invokeOnCompletion(ForegroundJobCompletion(this@AlwaysRunningTaskManager)) }
        } else if (!watch) {
            foregroundAppJob?.cancel()
            appBlockOverlay.remove()
            privacyLockOverlay.remove()
        }
        // The refresh loop needs only the screen to be on.
        if (screenOn && refreshDataJob == null) {
            refreshDataJob = scope.launch {
                while (true) {
                    refreshData()
                    delay(60_000L)
                }
            }.apply { invokeOnCompletion(RefreshJobCompletion(this@AlwaysRunningTaskManager)) }
        } else if (!screenOn) {
            refreshDataJob?.cancel()
        }
    }

    /** Covers the app in front when a restriction blocks it or it is privacy-locked; uncovers it otherwise. */
    private suspend fun checkForegroundApp() {
        // Events are read once: from the start of today at first, then from the last check on.
        val now = System.currentTimeMillis()
        val since = if (checkedUntil == 0L) PhoneUsageHelper.startOf(Calendar.DAY_OF_MONTH) else checkedUntil
        // When the events since the last check name no app, the last known app stays current, so
        // an app that is still in front keeps its overlay.
        val app = withContext(Dispatchers.IO) { phoneUsageHelper.foregroundApp(since) } ?: foregroundApp
        // now is taken before the query, so events logged while the query runs are read again at
        // the next check rather than missed.
        checkedUntil = now
        foregroundApp = app
        // A null message means the app is not blocked or blocking is off, and that removes the
        // block overlay.
        val message = app?.takeIf { appBlockEnabled }?.let { withContext(Dispatchers.IO) { batteryHelper.blockMessage(it) } }
        if (message == null) {
            appBlockOverlay.remove()
        } else if (appBlockOverlay.view == null || message != appBlockOverlay.lastMessage) {
            appBlockOverlay.show(app, message, withContext(Dispatchers.IO) { appBlockOverlay.motivationQuoteRepo.gyaan() })
        }
        if (privacyLockEnabled && app != null && powerHelper.isLocked(app)) {
            privacyLockOverlay.show(context, R.string.app_privacy_lock_heading)
        } else {
            privacyLockOverlay.remove()
        }
    }

    /** Reminds of each new full hour of phone use today, and refreshes the notification. */
    private suspend fun refreshData() {
        val since = PhoneUsageHelper.startOf(Calendar.DAY_OF_MONTH)
        // Today's usage in milliseconds, cut down to whole hours: for example, 7,500,000 ms gives
        // 2.
        val hours = withContext(Dispatchers.IO) { phoneUsageHelper.usage(null, since).first } / 3_600_000L
        val scope = scope
        // Example: with remindedHours 2 and hours 3, a reminder for 3 hours is shown. After
        // midnight hours falls to 0, and 5 is not in 0 until 0, so no reminder appears and
        // counting starts again.
        if (scope != null && remindedHours in 0 until hours) reminderOverlay.request(scope, hours.toInt())
        remindedHours = hours
        updateNotification()
    }

    fun buildNotification(): Notification {
        val builder = NotificationCompat.Builder(context, context.getString(R.string.keep_alive_notification_channel_id))
            .setSmallIcon(R.drawable.ic_feature_goodapp)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(intervalTimer.activeTimer?.state?.name ?: context.getString(R.string.always_running_text))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
        // Without a running service the notification gets no tap intent and no feature actions.
        val service = service ?: return builder.build()
        builder.setContentIntent(service.openAppIntent(Intent(context, MainActivity::class.java)))
        val titles = context.resources.getStringArray(R.array.feature_titles)
        // At most four features of an enabled model become actions. Each title is taken from
        // feature_titles by the feature's ordinal, and each PendingIntent uses the feature's
        // intentCode as its request code, so features with distinct codes keep separate intents.
        smartNotifModel?.takeIf { it.isOn }?.features?.take(4)?.forEach { feature ->
            val open = TaskIntentFactory.INSTANCE.createIntent(feature.intentCode, feature.theme, context)
            builder.addAction(feature.shortcutIcon, titles[feature.ordinal], PendingIntent.getActivity(service, feature.intentCode,
                open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        return builder.build()
    }

    /** Shows the notification again with the current state (only while the service runs). */
    fun updateNotification() {
        if (service != null) NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, buildNotification())
    }

    companion object {
        const val NOTIFICATION_ID = 1001
    }
}
