package app.ui.countdown

import android.widget.TextView
import app.utils.AppUtils
import kotlinx.coroutines.delay

/**
 * Shows a once-per-second countdown on the view while the controller is active and the view
 * is attached; when it reaches zero, resets the parent controller and finishes its countdown.
 */
class CountDownCoroutine(private val timerView: TextView, private val timerNumber: Int, private val title: String, private val frameController: TimerController, private val parentFrameController: TimerController) {

    suspend fun run() {
        var num = timerNumber
        while (num > 0 && frameController.isActive && timerView.isAttachedToWindow) {
            // Zero is never shown.
            timerView.text = title + AppUtils.formatTime(num)
            delay(1000L)
            num--
        }
        // Stopping early because the controller went inactive or the view detached leaves num
        // positive, so the parent is not reset; nor is it when the controller went inactive in
        // the last second's wait (a stop or pause at 0:01).
        if (num <= 0 && frameController.isActive) {
            parentFrameController.reset()
            parentFrameController.getCountDown().finish()
        }
    }
}
