package app.base.core.permission

import javax.inject.Inject

/** Runs [action] when an animation ends (ViewPropertyAnimator.withEndAction). */
class EndActionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() = action()
}

/** The block screen's image loader (the screen shows no pictures in this part of the program). */
class ImageLoader @Inject constructor()
