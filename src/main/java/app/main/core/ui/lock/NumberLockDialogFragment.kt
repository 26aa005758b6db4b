/*
 * Shows a non-cancelable dialog with a code field and reports the outcome to listener. The check
 * is installed in the show listener, because an AlertDialog button set through the builder closes
 * the dialog on any tap. Only a match or Cancel ends the dialog. The prompt icon and text replace
 * the layout's defaults only when their resource ids are not 0.
 */
package app.main.core.ui.lock

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.main.core.model.LockPromptModel
import app.utils.toast
import `in`.goodapp.digitaldetox.R

/**
 * Asks for a number code. The right code calls the listener with true; cancel calls it with false; a wrong code
 * clears the field (with a toast when [showToast]) and asks again. Theme: argument "theme_id".
 */
class NumberLockDialogFragment(
    val lockCode: String,
    val lockPromptModel: LockPromptModel,
    val showToast: Boolean,
    val listener: (Boolean) -> Unit,
) : DialogFragment() {

    /** For the fragment manager when it re-creates the dialog: with no code to check it closes. */
    constructor() : this("", LockPromptModel(0, 0), false, {})

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val theme = arguments?.getInt("theme_id", 0) ?: 0
        val context = if (theme != 0) ContextThemeWrapper(requireContext(), theme) else requireContext()
        val view = LayoutInflater.from(context).inflate(R.layout.number_lock_layout, null)
        if (lockPromptModel.iconRes != 0) view.findViewById<ImageView>(R.id.lock_icon).setImageResource(lockPromptModel.iconRes)
        if (lockPromptModel.textRes != 0) view.findViewById<TextView>(R.id.lock_prompt).setText(lockPromptModel.textRes)
        val code = view.findViewById<EditText>(R.id.lock_code)
        // The null listener only creates the button; its real handler is set in onShow, once the
        // button exists.
        val dialog = AlertDialog.Builder(context).setView(view)
            .setPositiveButton(R.string.unlock, null)
            .setNegativeButton(R.string.cancel) { _, _ -> listener(false) }
            .create()
        dialog.setOnShowListener {
            // An empty code, as from the no-argument constructor, closes the dialog at once and
            // never calls the listener.
            if (lockCode.isEmpty()) {
                dismiss()
                return@setOnShowListener
            }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                if (code.text.toString() == lockCode) {
                    // dismiss comes before listener(true), so the caller runs after the dialog has
                    // begun closing.
                    dismiss()
                    listener(true)
                } else {
                    code.setText("")
                    if (showToast) requireContext().toast(R.string.wrong_code)
                }
            }
        }
        return dialog
    }
}
