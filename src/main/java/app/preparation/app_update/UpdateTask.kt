/*
 * Contract for a suspending step that takes no input and returns nothing.
 */
package app.preparation.app_update

/** One step run when the app is updated (see UpdateTaskLessThanVersion). */
interface UpdateTask {
    suspend fun execute()
}
