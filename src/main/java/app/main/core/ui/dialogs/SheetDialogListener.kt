/*
 * Each row and the Done button get their own listener carrying an index. The toggle happens at
 * once, while the follow-up is posted to the view's message queue as DismissSheetRunnable of kind
 * 1 for a row and kind 0 for Done.
 */
package app.main.core.ui.dialogs

import android.view.View
import unnamed.DismissSheetRunnable

/** A tap in a SheetDialog: row [index] toggles and the sheet is redrawn; Done (index -1) closes it; both after the tap. */
class SheetDialogListener(@JvmField val dialog: SheetDialog, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (index < 0) {
            view.post(DismissSheetRunnable(0, this))
            return
        }
        dialog.toggle(index)
        view.post(DismissSheetRunnable(1, this))
    }
}
