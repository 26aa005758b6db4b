/*
 * Holds the notification assistant's settings as one instance shared across the app. The schedules
 * and instant-notification package names are read from private preferences once, at construction.
 * Every later change stays in memory until save() writes both lists back and posts the model to
 * observers of getObservable(). The installed-app list and the alarm entity live only in memory,
 * and save() never writes them.
 */
package `in`.velmevia.besuccessful.ui.notification_assistant

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.local.AlarmEntity
import app.model.AppInfo
import app.prep.InstalledAppCache
import com.google.gson.Gson
import `in`.velmevia.besuccessful.model.ScheduleModel
import javax.inject.Inject
import javax.inject.Singleton

/** Settings of the notification assistant: digest times and apps notified at once (saved as JSON). */
@Singleton
class NotificationAssistantModel @Inject constructor(context: Context, private val gson: Gson) {
    private val store = context.getSharedPreferences("notif_assistant", Context.MODE_PRIVATE)
    /**
     * A missing key decodes from "[]" to an empty array. It is copied into a mutable list so add()
     * can grow it.
     */
    private val schedules = gson.fromJson(store.getString("schedules", "[]"), Array<ScheduleModel>::class.java).toMutableList()
    private var instantPackages = gson.fromJson(store.getString("instant", "[]"), Array<String>::class.java).toList()
    var apps: List<AppInfo> = emptyList()
        private set
    private var alarm: AlarmEntity? = null
    private val observable = MutableLiveData<NotificationAssistantModel>()

    fun scheduleSize() = schedules.size

    fun add(schedule: ScheduleModel) {
        schedules.add(schedule)
    }

    /**
     * Returns the live list, so later add() calls show up in it.
     */
    fun getSchedules(): List<ScheduleModel> = schedules

    fun getInstantNotificationPackages(): List<String> = instantPackages

    fun setInstantNotificationPackages(packages: List<String>) {
        instantPackages = packages
    }

    fun save() {
        store.edit().putString("schedules", gson.toJson(schedules))
            .putString("instant", gson.toJson(instantPackages)).apply()
        // postValue may be called from any thread. Observers receive the model on the main thread,
        // and several posts made before delivery arrive as one.
        observable.postValue(this)
    }

    fun initAppsFromCache(cache: InstalledAppCache) {
        apps = cache.query("*")
    }

    fun getAlarmEntity(): AlarmEntity? = alarm

    fun setAlarmEntity(alarmEntity: AlarmEntity) {
        alarm = alarmEntity
    }

    fun getObservable(): LiveData<NotificationAssistantModel> = observable
}
