package app.main.core.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import `in`.velmevia.besuccessful.activity.BaseActivity

/** The tasks handed to the screens of one activity (kept with the activity). */
class TaskRequests : ViewModel() {
    /** Create a restriction for this group (0 = a new group of apps); the screen that takes it clears it. */
    val restriction = MutableLiveData<Long?>()
}

/**
 * Hands a task to the screen that carries it out. [notifyTask]: create a restriction for a group; the
 * app-restrictions view model of that activity takes the request and opens its editor.
 */
object TaskNotifier {
    @JvmStatic
    fun requests(activity: BaseActivity): TaskRequests = ViewModelProvider(activity)[TaskRequests::class.java]

    @JvmStatic
    fun notifyTask(activity: BaseActivity, groupId: Long) {
        requests(activity).restriction.value = groupId
    }
}
