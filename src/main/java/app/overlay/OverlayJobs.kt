/*
 * Coroutine bodies, in the same shape as NotificationOverlayJob, that take the card or the
 * floating head off the screen. Each removes the holder's shared view from its overlay if one is
 * there, then sets the holder's field to null even when nothing was shown.
 */
package app.overlay

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Takes the notification card off the screen and forgets it, so the next notification adds a new one. */
class RemoveNotificationOverlayJob(completion: Continuation<*>?) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        NotificationOverlayHolder.view?.let { NotificationOverlayHolder.overlay.fadeOutAndRemove(it) }
        NotificationOverlayHolder.view = null
        return Unit
    }
}

/** Takes the floating head off the screen and forgets it. */
class RemoveFloatingHeadJob(completion: Continuation<*>?) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        FloatingHeadHolder.floatingHeadView?.let { FloatingHeadHolder.windowOverlay.removeViewSafely(it) }
        FloatingHeadHolder.floatingHeadView = null
        return Unit
    }
}
