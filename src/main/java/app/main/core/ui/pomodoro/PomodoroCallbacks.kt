/*
 * Three function objects that hold the pomodoro fragment and turn a dialog answer or a chosen menu
 * item id into calls on it. They keep no state of their own, and an id they don't know does
 * nothing.
 */
package app.main.core.ui.pomodoro

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.navigation.TaskLauncher
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.other.FEATURES

/** Yes on "stop the pomodoro?": ends the running session. */
class StopPomodoroCallback(private val fragment: PomodoroFragment) : () -> Unit {
    /**
     * Passing true makes stop also show the stopped toast, which the timer sheet's stop leaves
     * out.
     */
    override fun invoke() = fragment.stop(true)
}

/** The timer button's sheet while a session is held (AppUtils.timerMenuItems). */
class TimerMenuCallback(private val fragment: PomodoroFragment) : (Int) -> Unit {
    override fun invoke(id: Int) {
        when (id) {
            R.id.action_start -> fragment.startCountdown()
            R.id.action_new_session -> fragment.startSession()
            R.id.action_stop -> fragment.stop(false)
        }
    }
}

/** The pomodoro's menu: tracker, how it works, background music, settings. */
class PomodoroMenuCallback(private val fragment: PomodoroFragment) : (Int) -> Unit {
    override fun invoke(id: Int) {
        val activity = fragment.baseActivity()
        when (id) {
            // TASK_DASHBOARD has a route in TaskLauncher.SCREENS, so this opens a screen rather
            // than only logging the code.
            R.id.action_dashboard -> TaskLauncher.INSTANCE.startTask(TaskLauncher.TASK_DASHBOARD, activity)
            R.id.action_how_it_works -> AlertDialog.Builder(activity).setTitle(R.string.how_it_works)
                .setMessage(R.string.pomodoro_how_it_works).setPositiveButton(R.string.yes, null).show()
            R.id.action_concentration_sound -> TaskLauncher.INSTANCE.startTask(FEATURES.CONCENTRATION_SOUND_FEATURE.intentCode, activity)
            // Settings opens no screen: each press flips the fragment's settings panel between
            // visible and gone.
            R.id.action_settings -> fragment.views.settingsPanel.let {
                it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }
}
