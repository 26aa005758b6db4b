package app.main.core.tasks

import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.base.core.navigation.TaskIntentFactory
import app.data.local.TaskEntity
import app.navigation.TaskLauncher
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.activity.BaseActivity

/** Notifications about tasks. */
object TaskNotifier {
    /** Posts (or replaces) the notification [id] listing the tasks; a tap opens the task dashboard. Nothing for none. */
    fun notifyTasks(activity: BaseActivity, id: Int, tasks: List<@JvmWildcard TaskEntity>, extra: Any?) {
        if (tasks.isEmpty()) return
        val open = TaskIntentFactory.INSTANCE.createIntent(TaskLauncher.TASK_DASHBOARD, 0, activity)
        val pending = PendingIntent.getActivity(activity, id, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(activity, activity.getString(R.string.default_notification_channel_id))
            .setSmallIcon(R.drawable.ic_feature_task_dashboard)
            .setContentTitle(activity.getString(R.string.task_dashboard))
            .setContentText(tasks.joinToString { it.getDisplayName(activity) })
            .setContentIntent(pending)
            .setOnlyAlertOnce(true)
            .build()
        NotificationManagerCompat.from(activity).notify(id, notification)
    }
}
