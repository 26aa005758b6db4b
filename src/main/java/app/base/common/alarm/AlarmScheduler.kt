package app.base.common.alarm

import app.permission.AppLogger
import javax.inject.Inject
import javax.inject.Singleton

/** Schedules the stored alarms once the app is prepared (the alarm dispatcher itself is not written yet). */
@Singleton
class AlarmScheduler @Inject constructor(private val logger: AppLogger) {
    fun scheduleAll() {
        logger.log("AlarmScheduler", "scheduleAll")
    }
}
