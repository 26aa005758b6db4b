/*
 * Sends a chosen journal menu id to the fragment or to another screen. Unknown ids do nothing.
 */
package app.main.core.ui.journal

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.AlarmClock
import app.navigation.TaskLauncher
import app.utils.AppUtils
import `in`.goodapp.digitaldetox.R

/** The journal menu's choice: lock or unlock, a reminder alarm, the tracker, the filters. */
class JournalMenuCallback(private val journal: JournalFragment) : (Int) -> Unit {
    override fun invoke(id: Int) {
        when (id) {
            R.id.action_lock -> journal.askNewLock()
            R.id.action_unlock -> journal.removeLock()
            // The alarm is set by whichever app handles ACTION_SET_ALARM, with the reminder text
            // as its message. With no such app, a toast replaces the crash.
            R.id.action_reminder -> try {
                journal.startActivity(Intent(AlarmClock.ACTION_SET_ALARM)
                    .putExtra(AlarmClock.EXTRA_MESSAGE, journal.getString(R.string.journal_reminder_message)))
            } catch (e: ActivityNotFoundException) {
                AppUtils.showToast(journal.requireContext(), R.string.no_app_to_open)
            }
            // Opens the tracker as TaskLauncher's dashboard task in the hosting activity.
            R.id.action_dashboard -> TaskLauncher.INSTANCE.startTask(TaskLauncher.TASK_DASHBOARD, journal.requireActivity())
            R.id.action_filter_feeling -> journal.showFilter(JournalFragment.FEELINGS)
            R.id.action_filter_context -> journal.showFilter(JournalFragment.CONTEXTS)
        }
    }
}
