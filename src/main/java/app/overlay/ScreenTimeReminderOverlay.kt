/*
 * Shows the screen-time reminder as a window overlay, one card at a time. request stores the hours
 * in pendingId and starts OverlayShowCoroutine on the main dispatcher, cancelling the job before
 * it. Controller.show then swaps any card it is tracking for a new one, so Close and the next show
 * both find the current card. Because the class is a singleton, every caller shares the same
 * controller and pending value.
 */
package app.overlay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.analytics.AnalyticsManager
import `in`.goodapp.digitaldetox.R
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The screen-time reminder: a card over the screen telling how many hours the phone was used today. */
@Singleton
class ScreenTimeReminderOverlay @Inject constructor(private val context: Context, private val analytics: AnalyticsManager) :
    BaseWindowOverlay() {
    /** Hours of use today that the next reminder tells. */
    var pendingId = 0
    val controller = Controller()

    /** Shows the reminder for [hours] 300 ms from now; a newer request replaces one still waiting. */
    fun request(scope: CoroutineScope, hours: Int) {
        pendingId = hours
        controller.job?.cancel()
        controller.job = scope.launch(Dispatchers.Main) { OverlayShowCoroutine(this@ScreenTimeReminderOverlay).run() }
    }

    inner class Controller {
        var job: Job? = null
        private var view: View? = null

        fun show(hours: Int) {
            // The card still tracked is removed first, so a new reminder replaces it instead of
            // stacking on it.
            view?.let { removeViewSafely(it) }
            // The same card as the privacy lock's: a heading and Close.
            val reminder = LayoutInflater.from(context).inflate(R.layout.app_privacy_lock_authenticate_window_overlay, null)
            // hours is both the quantity that picks the plural form and the number written into
            // it.
            reminder.findViewById<TextView>(R.id.heading).text =
                context.resources.getQuantityString(R.plurals.screen_time_reminder, hours, hours)
            reminder.findViewById<View>(R.id.close_cta).setOnClickListener {
                view = null
                fadeOutAndRemove(reminder)
            }
            if (addViewSafely(reminder)) {
                view = reminder
                analytics.logDevStat("screen_time_reminder_shown")
            }
        }
    }
}
