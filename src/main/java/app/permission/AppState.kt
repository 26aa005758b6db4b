/*
 * Sealed states of app preparation: loading, done, or failed with a message and a numeric code.
 */
package app.permission

/** State of app preparation, published by AppPreparationManager and returned by each PrepTask. */
sealed class AppState

object LoadingState : AppState()

object TaskDone : AppState() {
    /** The same object, under the name Kotlin callers use. */
    val DONE: TaskDone get() = this
}

class TaskFailure(val message: String, val code: Int) : AppState()
