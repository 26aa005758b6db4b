/*
 * Builds and shows an AlertDialog with a message and two buttons; either button closes the dialog
 * after running its optional action.
 */
package app.ui.recycler.common

import androidx.appcompat.app.AlertDialog
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.activity.BaseActivity

/** A yes/cancel confirmation. */
class ConfirmationDialog {
    companion object {
        /**
         * Either listener may be null, which leaves its button only closing the dialog. Passing
         * cancelable false keeps Back and outside taps from closing it.
         */
        @JvmOverloads
        fun show(
            activity: BaseActivity, messageRes: Int, cancelable: Boolean = false,
            positiveTextRes: Int = R.string.yes, positiveClickListener: (() -> Unit)? = null,
            negativeTextRes: Int = R.string.cancel, negativeClickListener: (() -> Unit)? = null
        ): AlertDialog = AlertDialog.Builder(activity).setMessage(messageRes).setCancelable(cancelable)
            .setPositiveButton(positiveTextRes) { _, _ -> positiveClickListener?.invoke() }
            .setNegativeButton(negativeTextRes) { _, _ -> negativeClickListener?.invoke() }
            .show()

        /** The form with only the confirm action (cancelable or not, yes/cancel buttons). */
        @JvmStatic
        fun show(activity: BaseActivity, messageRes: Int, cancelable: Boolean, positiveClickListener: () -> Unit): AlertDialog =
            show(activity, messageRes, cancelable, R.string.yes, positiveClickListener)
    }
}
