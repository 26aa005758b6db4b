/*
 * Builds and shows an input dialog and returns it. The caller's onSave gets the current text of
 * both fields and decides whether Save closes the dialog.
 */
package app.pomodoro.intervals

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.activity.BaseActivity

/** A dialog with a name field and/or a number field (null = no such field); Save closes it only when [show]'s check accepts. */
object InputDialog {
    @JvmStatic
    fun show(activity: BaseActivity, titleRes: Int, name: String?, number: String?, onSave: (name: String, number: String) -> Boolean): AlertDialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_input, null)
        val nameInput = view.findViewById<EditText>(R.id.input_name)!!
        val numberInput = view.findViewById<EditText>(R.id.input_number)!!
        // A hidden field is still read on Save, and its text is passed to onSave.
        nameInput.visibility = if (name == null) View.GONE else View.VISIBLE
        nameInput.setText(name)
        numberInput.visibility = if (number == null) View.GONE else View.VISIBLE
        numberInput.setText(number)
        val dialog = AlertDialog.Builder(activity).setTitle(titleRes).setView(view)
            .setPositiveButton(R.string.input_save, null).setNegativeButton(R.string.cancel, null).show()
        // Save's listener is set after show(), because the button exists only then and the
        // builder's listener would close the dialog on every press. This listener closes it only
        // when onSave returns true.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            if (onSave(nameInput.text.toString(), numberInput.text.toString())) dialog.dismiss()
        }
        return dialog
    }
}
