/*
 * Base for the per-category alarm handlers. Each subclass implements the four callbacks for
 * setting, updating, turning off and firing an alarm. getComponent reaches the app's dependency
 * graph through the application context.
 */
package app.alarm.handler

import android.content.Context
import app.data.local.AlarmEntity
import app.di.AppComponent
import app.notification.NotificationUtil
import app.permission.AppLogger
import `in`.velmevia.besuccessful.application.BeSuccessfullApplication

/** What an alarm of one category does when it is set, changed, turned off or goes off (AlarmScheduler picks the handler). */
abstract class BaseAlarmHandler(
    @JvmField val notificationUtil: NotificationUtil,
    @JvmField val context: Context,
    @JvmField val logger: AppLogger
) {
    /**
     * The cast requires the application class to be BeSuccessfullApplication; any other
     * application class makes this call throw.
     */
    fun getComponent(): AppComponent = (context.applicationContext as BeSuccessfullApplication).getAppComponent()

    abstract fun onAlarmSet(alarmEntity: AlarmEntity)

    abstract fun onAlarmUpdated(alarmEntity: AlarmEntity)

    abstract suspend fun onTurnedOff(alarmEntity: AlarmEntity)

    abstract suspend fun execute(alarmEntity: AlarmEntity)
}
