/*
 * Runs `task` only when `fromVersion` is nonzero and below `toVersion`. For example, 3→5 runs it,
 * while 0→5 and 5→5 skip it.
 */
package app.preparation.app_update

class UpdateTaskLessThanVersion(
    val fromVersion: Int,
    val toVersion: Int,
    val task: suspend () -> Unit
) : UpdateTask {
    override suspend fun execute() {
        // Skipped when fromVersion is 0
        if (fromVersion != 0) {
            if (fromVersion < toVersion) {
                task()
            }
        }

    }

}
