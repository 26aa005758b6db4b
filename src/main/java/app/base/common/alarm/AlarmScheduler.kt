package app.base.common.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.alarm.handler.BaseAlarmHandler
import app.alarm.handler.UnknownAlarmHandler
import app.alarm.handler.ZenNotificationModeAlarmHandler
import app.analytics.AnalyticsManager
import app.data.local.AlarmDao
import app.data.local.AlarmEntity
import app.database.migrations.AppRepository
import app.notification.NotificationUtil
import app.permission.AppLogger
import app.ui.habit.AlarmCategory
import com.google.gson.Gson
import `in`.velmevia.besuccessful.application.BeSuccessfullApplication
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Sets the stored alarms (one per category) with the system's AlarmManager and hands each alarm, when it goes off,
 * to the handler of its category (AlarmReceiver).
 */
@Singleton
class AlarmScheduler @Inject constructor(
    private val context: Context,
    private val logger: AppLogger,
    private val repository: AppRepository,
    private val notificationUtil: NotificationUtil,
    private val analytics: AnalyticsManager,
    private val gson: Gson
) {
    /** Sets every enabled, unpaused alarm for its next time (in the background). */
    fun scheduleAll() {
        logger.log("AlarmScheduler", "scheduleAll")
        GlobalScope.launch(Dispatchers.IO) {
            AlarmCategory.values().mapNotNull { alarmDao().findByCategory(AlarmCategory.getUid(it)) }
                .filter { it.isEnabled && !it.isPaused }
                .forEach { schedule(it); handlerFor(it).onAlarmSet(it) }
        }
    }

    fun alarmDao(): AlarmDao = repository.notesDao

    /** The handler of the alarm's category: the notification assistant's alarms set the notification mode. */
    fun handlerFor(alarm: AlarmEntity): BaseAlarmHandler =
        if (alarm.category == AlarmCategory.getUid(AlarmCategory.NOTIF_ASSISTANT)) {
            ZenNotificationModeAlarmHandler(notificationUtil, context, logger, analytics, gson)
        } else {
            UnknownAlarmHandler(notificationUtil, context, logger)
        }

    private fun schedule(alarm: AlarmEntity) {
        val next = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, alarm.hour)
            set(Calendar.MINUTE, alarm.minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            if (!after(Calendar.getInstance())) add(Calendar.DAY_OF_MONTH, 1)
        }
        val intent = Intent(context, AlarmReceiver::class.java).putExtra(AlarmReceiver.CATEGORY, alarm.category)
        val pending = PendingIntent.getBroadcast(context, alarm.category, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC_WAKEUP, next.timeInMillis, pending)
    }
}

/** An alarm went off: its handler runs it, then the alarms are set again. */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val scheduler = (context.applicationContext as BeSuccessfullApplication).getAppComponent().alarmScheduler()
        val category = intent.getIntExtra(CATEGORY, -1)
        val pending = goAsync()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                scheduler.alarmDao().findByCategory(category)?.let { scheduler.handlerFor(it).execute(it) }
                scheduler.scheduleAll()
            } finally {
                pending.finish()
            }
        }
    }

    companion object {
        const val CATEGORY = "alarm_category"
    }
}
