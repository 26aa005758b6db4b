/*
 * Scrolls the strip 48 dp right and, 400 ms later, back by the same number of pixels, for example
 * 96 pixels each way at density 2.
 */
package `in`.velmevia.besuccessful.permission

import android.widget.HorizontalScrollView

/** Nudges a strip a little and back, to show that it scrolls. */
class ScrollHintRunnable(private val view: HorizontalScrollView) : Runnable {
    override fun run() {
        val distance = (48 * view.resources.displayMetrics.density).toInt()
        view.smoothScrollBy(distance, 0)
        view.postDelayed({ view.smoothScrollBy(-distance, 0) }, 400)
    }
}
