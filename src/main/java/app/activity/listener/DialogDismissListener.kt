/*
 * Lets an activity receive a dialog's dismiss request through a single callback.
 */
package app.activity.listener

import ui.dialog.AdDialogFragment

/** An activity that closes the app's dialogs itself (AdDialogFragment.dismissFromActivity, onDestroy). */
interface DialogDismissListener {
    fun onDismissRequested(dialog: AdDialogFragment)
}
