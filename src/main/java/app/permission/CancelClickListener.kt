/*
 * A do-nothing action given to confirmations as their cancel step.
 */
package app.permission

/** Cancel of a confirmation: the dialog closes, nothing else happens. */
object CancelClickListener : () -> Unit {
    override fun invoke() {}
}
