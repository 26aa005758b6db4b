/*
 * Snaps a horizontal strip to the child nearest its centre once scrolling pauses, and reports each
 * newly centred child's view id. Every scroll change reposts settle, so settle runs 150 ms after
 * the last movement. The snap's own scrolling then settles again on the same child, which makes no
 * second report.
 */
package `in`.velmevia.besuccessful.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView

/**
 * Makes a strip pick the item at its centre: when the strip stops scrolling, the item nearest the
 * middle is scrolled to and its view id reported.
 */
class ItemScroller(
    private val content: ViewGroup, private var scrollToId: Int,
    private val smoothScroll: Boolean = true, private val onScrollListener: (Int) -> Unit
) {
    private val scrollView = content.parent as HorizontalScrollView
    private val settle = Runnable { settle() }

    init {
        scrollView.setOnScrollChangeListener { _: View, _: Int, _: Int, _: Int, _: Int ->
            scrollView.removeCallbacks(settle)
            scrollView.postDelayed(settle, 150)
        }
    }

    private fun settle() {
        val middle = scrollView.scrollX + scrollView.width / 2
        val child = (0 until content.childCount).map { content.getChildAt(it) }
            .minByOrNull { Math.abs(it.left + it.width / 2 - middle) } ?: return
        // With scrollX 300 and width 400 the middle is 500, so a child at left 450 and width 100
        // is centred and target is 300.
        val target = child.left + child.width / 2 - scrollView.width / 2
        if (smoothScroll) scrollView.smoothScrollTo(target, 0) else scrollView.scrollTo(target, 0)
        if (child.id != scrollToId) {
            scrollToId = child.id
            onScrollListener(child.id)
        }
    }
}
