/*
 * Holds an on/off flag that start and reset flip, plus one CountDown whose finish runs onFinish, a
 * no-op by default. finish leaves isActive unchanged, and getCountDown always returns the same
 * instance.
 */
package app.ui.countdown

/**
 * Controller of a timed frame (a CountDownCoroutine's run): active from [start] to [reset]; its countdown's
 * finish() runs what follows the frame.
 */
class TimerController(private val onFinish: () -> Unit = {}) {
    var isActive: Boolean = false
        private set
    private val countDown = CountDown()

    fun start() {
        isActive = true
    }

    fun reset() {
        isActive = false
    }

    fun getCountDown(): CountDown = countDown

    inner class CountDown {
        fun finish() = onFinish()
    }
}
