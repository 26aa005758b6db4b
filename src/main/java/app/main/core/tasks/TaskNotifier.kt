/*
 * Passes work to the screens of an activity and posts task notifications. notifyTask writes a
 * group id into a TaskRequests view model owned by the activity, so any of its screens observing
 * restriction receives it. isPhoneHomeAvailable launches the phone's home screen, and notifyTasks
 * builds one notification whose tap opens the task dashboard.
 */
package app.main.core.tasks

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.core.navigation.TaskIntentFactory
import app.data.local.TaskEntity
import app.navigation.TaskLauncher
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.activity.BaseActivity

/** The tasks handed to the screens of one activity (kept with the activity). */
class TaskRequests : ViewModel() {
    /** Create a restriction for this group (0 = a new group of apps); the screen that takes it clears it. */
    val restriction = MutableLiveData<Long?>()
}

/**
 * Hands a task to the screen that carries it out. [notifyTask]: create a restriction for a group; the
 * app-restrictions view model of that activity takes the request and opens its editor. [notifyTasks]: posts the
 * notification listing tasks.
 */
object TaskNotifier {
    /**
     * ViewModelProvider returns the same instance for the activity's lifetime, configuration
     * changes included, so all its screens share one request.
     */
    @JvmStatic
    fun requests(activity: BaseActivity): TaskRequests = ViewModelProvider(activity)[TaskRequests::class.java]

    @JvmStatic
    fun notifyTask(activity: BaseActivity, groupId: Long) {
        // setValue must run on the main thread; observers get the id even when it equals the
        // previous one.
        requests(activity).restriction.value = groupId
    }

    /** Goes to the phone's home screen; false when the phone has none. */
    fun isPhoneHomeAvailable(context: Context): Boolean = try {
        // NEW_TASK lets a non-activity context start the launch; only a missing home activity is
        // caught.
        context.startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

    /** Posts (or replaces) the notification [id] listing the tasks; a tap opens the task dashboard. Nothing for none. */
    fun notifyTasks(activity: BaseActivity, id: Int, tasks: List<@JvmWildcard TaskEntity>, extra: Any?) {
        if (tasks.isEmpty()) return
        val open = TaskIntentFactory.INSTANCE.createIntent(TaskLauncher.TASK_DASHBOARD, 0, activity)
        // Using id as the request code gives each notification its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes an existing one, and FLAG_IMMUTABLE is required from
        // Android 12.
        val pending = PendingIntent.getActivity(activity, id, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // Task names are joined with ", "; on Android 8 and later the notification shows only if a
        // channel with this id exists, and setOnlyAlertOnce keeps re-posts of the same id silent.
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
