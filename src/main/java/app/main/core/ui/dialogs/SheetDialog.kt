/*
 * Draws one checkable row per label in the sheet_items container and keeps the ticks in a
 * BooleanArray indexed like the labels. A tap changes the array through toggle, and updateContent
 * rebuilds every row from it. The ticks survive re-creation through onSaveInstanceState. On
 * dismissal they go to the parent fragment manager under REQUEST_KEY, together with the list name
 * from the arguments, so the parent can tell which filter they belong to.
 */
package app.main.core.ui.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.goodapp.digitaldetox.R

/**
 * A bottom sheet of rows to tick (SheetDialogListener: a tap toggles a row and redraws the sheet, Done closes
 * it). On closing it hands the ticks to its parent as fragment result REQUEST_KEY (LIST, CHECKED).
 */
class SheetDialog : BottomSheetDialogFragment() {
    private lateinit var labels: Array<String>
    @JvmField var checked = BooleanArray(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        labels = arguments.getStringArray(LABELS) ?: emptyArray()
        // Saved state wins over the arguments, so ticks made before re-creation are kept. When
        // neither holds an array, all rows start unticked. The array must be at least as long as
        // labels, since updateContent reads checked[index] for every label.
        checked = (savedInstanceState ?: arguments).getBooleanArray(CHECKED) ?: BooleanArray(labels.size)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sheet_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.sheet_title)!!.setText(requireArguments().getInt(TITLE))
        view.findViewById<View>(R.id.sheet_done)!!.setOnClickListener(SheetDialogListener(this, -1))
        updateContent()
    }

    /** Draws the rows with their ticks. */
    fun updateContent() {
        // With no view there is nothing to draw. Otherwise every row is rebuilt from scratch, so
        // the sheet mirrors the array exactly; empty labels just clear the container.
        val rows = view?.findViewById<LinearLayout>(R.id.sheet_items) ?: return
        rows.removeAllViews()
        labels.forEachIndexed { index, label ->
            val row = layoutInflater.inflate(android.R.layout.simple_list_item_multiple_choice, rows, false) as CheckedTextView
            row.text = label
            row.isChecked = checked[index]
            row.setOnClickListener(SheetDialogListener(this, index))
            rows.addView(row)
        }
    }

    fun toggle(index: Int) {
        checked[index] = !checked[index]
    }

    /** Closes the sheet (allowing state loss or not). */
    fun dismissInternal(allowStateLoss: Boolean, fromOnDismiss: Boolean) =
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBooleanArray(CHECKED, checked)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // After the state has been saved, no result is sent, and the parent keeps its previous
        // ticks.
        if (!isStateSaved) {
            parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle().apply {
                putString(LIST, requireArguments().getString(LIST))
                putBooleanArray(CHECKED, checked)
            })
        }
    }

    companion object {
        const val REQUEST_CODE = 76
        /**
         * The key embeds the request code, giving sheet_dialog_76.
         */
        const val REQUEST_KEY = "sheet_dialog_$REQUEST_CODE"
        const val LIST = "list"
        const val TITLE = "title"
        const val LABELS = "labels"
        const val CHECKED = "checked"

        /** A sheet named [list] (handed back with the result) titled [title]. */
        @JvmStatic
        fun newInstance(list: String, title: Int, labels: Array<String>, checked: BooleanArray) = SheetDialog().apply {
            arguments = Bundle().apply {
                putString(LIST, list)
                putInt(TITLE, title)
                putStringArray(LABELS, labels)
                // A copy, so toggling in the sheet never touches the caller's array; the caller
                // sees the new ticks only through the result.
                putBooleanArray(CHECKED, checked.copyOf())
            }
        }
    }
}
