/*
 * A slide-in animation, and a Runnable that starts it once the view has a measured height.
 */
package app.permission

import android.view.View

/** Slides the view up from below its place, then runs [endAction] with it. */
class SlideAction(private val view: View, private val endAction: (View) -> Unit) : (View) -> Unit {
    override fun invoke(target: View) {
        // The view starts one full height below its place, so a view not yet measured (height 0)
        // would not move at all.
        target.translationY = target.height.toFloat()
        target.animate().translationY(0f).setDuration(300).withEndAction { endAction(target) }.start()
    }
}

/** Starts a slide once the view has been measured (a pre-draw listener). */
class AnimationStarter(private val view: View, private val slideAction: SlideAction) : Runnable {
    override fun run() = slideAction(view)
}
