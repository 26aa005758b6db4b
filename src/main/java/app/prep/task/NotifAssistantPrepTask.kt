/*
 * Prepares the notification assistant as a startup step. On the first run, shown by an empty
 * schedule, it adds default schedule entries and marks installed apps whose package names match
 * known names for instant notifications, then saves. Every run then loads apps from the injected
 * cache and makes sure the model holds the assistant's alarm entity. `execute` injects the
 * dependencies on its first call and ends by delegating to `loadNotifAssistantAlarmEntity`, whose
 * `TaskFailure` or `TaskDone` becomes the result.
 */
package app.prep.task

import android.content.Context
import app.data.local.AlarmEntity
import app.data.local.RepeatUnit
import app.database.migrations.AppRepository
import app.permission.AppLogger
import app.permission.AppState
import app.permission.PermissionNames
import app.permission.TaskDone
import app.permission.TaskFailure
import app.ui.habit.AlarmCategory
import app.utils.toPackageList
import app.prep.InstalledAppCache
import app.di.AppComponent
import app.model.AppInfo
import `in`.velmevia.besuccessful.model.ScheduleModel
import `in`.velmevia.besuccessful.ui.notification_assistant.NotificationAssistantModel
import javax.inject.Inject

class NotifAssistantPrepTask: PrepTask {
    @Inject
    lateinit var localDataRepository: AppRepository

    @Inject
    lateinit var logger: AppLogger

    @Inject
    lateinit var notificationAssistantModel: NotificationAssistantModel

    @Inject
    lateinit var installedAppCache: InstalledAppCache

    override suspend fun execute(context: Context, appComponent: AppComponent): AppState {
        // Dependencies are injected only once
        if (!this::logger.isInitialized) {
            appComponent.inject(this)
        }

        // An empty schedule counts as a first run, so the defaults and the package list are seeded
        // only once and never overwrite later contents.
        if (notificationAssistantModel.scheduleSize() == 0) {
            logger.log(
                "NotifAssistantPrepUtil",
                "Preparing NotifAssistantPrepUtil"
            )

            // Adds four schedule entries, each pairing one of these values with 0.
            listOf(8, 12, 17, 22).forEach { entry ->
                notificationAssistantModel.add(ScheduleModel(entry, 0))
            }

            // Apps whose package name contains one of the known names get instant notifications
            val predefinedAppList = ArrayList<AppInfo>()
            val appList = InstalledAppCache.instance.query("*")
            appList.forEach { entry ->
                var success = false
                // Once a name matches, the flag stops later names from being checked. Only the
                // package name is lowercased, so a name containing capitals can never match.
                PermissionNames.allNames.forEach { item ->
                    if (!success) {
                        success = entry.packageName.lowercase().contains(item)
                    }
                }

                if (success) {
                    predefinedAppList.add(entry)
                }
            }

            notificationAssistantModel.setInstantNotificationPackages(predefinedAppList.toPackageList())
            // A single save persists the seeded schedule and the package list together.
            notificationAssistantModel.save()
        } else {
            logger.log(
                "NotifAssistantPrepUtil",
                "NotifAssistantPrepUtil schedules prepared"
            )
        }

        // Runs on every call, whether or not this call seeded the model.
        notificationAssistantModel.initAppsFromCache(installedAppCache)

        return loadNotifAssistantAlarmEntity(
            notificationAssistantModel,
            localDataRepository,
            logger
        )
    }

    suspend fun loadNotifAssistantAlarmEntity(
        notificationAssistantModel: NotificationAssistantModel,
        localDataRepository: AppRepository,
        logger: AppLogger
    ): AppState {
        // When the model already holds an entity, the database is not touched and the method
        // returns `DONE` directly.
        if (notificationAssistantModel.getAlarmEntity() == null) {
            val alarmDao = localDataRepository.getNotesDao()
            val category = AlarmCategory.NOTIF_ASSISTANT
            var uid = AlarmCategory.getUid(category)
            // Looks up an existing alarm stored under this category's uid.
            var alarmEntity: AlarmEntity? = alarmDao.findByCategory(uid)
            if (alarmEntity == null) {
                logger.log(
                    "NotifAssistantPrepUtil",
                    "NotifAssistantPrepUtil Alarm not present"
                )
                // A new alarm is created only when none is stored; these fields are set before it
                // is inserted.
                val newAlarm = AlarmEntity()
                newAlarm.isPaused = false
                newAlarm.setTime(1, 2)
                newAlarm.repeatDays = 254
                newAlarm.priority = -2
                newAlarm.hasSound = false
                newAlarm.isEnabled = true
                newAlarm.isVibrate = false
                newAlarm.repeatInterval = 1
                newAlarm.setRepeatUnit(RepeatUnit.DAYS)
                localDataRepository.getNotesDao().insert(newAlarm)

                // Reads the alarm back by category uid after the insert; if it is still missing,
                // the check below returns a failure.
                uid = AlarmCategory.getUid(category)
                alarmEntity = localDataRepository.getNotesDao().findByCategory(uid)
            }

            // The failure carries code 2 and leaves the model without an alarm, so the next run
            // tries again.
            if (alarmEntity == null) {
                return TaskFailure(
                    message = "Could not insert Notif Alarm entity",
                    code = 2
                )
            }

            notificationAssistantModel.setAlarmEntity(alarmEntity)

            // Saving the attached alarm lets later runs skip the database lookup.
            notificationAssistantModel.save()
        }

        return TaskDone.DONE
    }

}
