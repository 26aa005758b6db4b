/*
 * Shows a multi-choice dialog over every FEATURES value and returns it. Each item is labelled with
 * the value's name in lower case, with underscores as spaces. The checked array tracks the choice,
 * and OK hands on the ticked values in enum order.
 */
package app.home.handlers

import androidx.appcompat.app.AlertDialog
import android.view.ContextThemeWrapper
import app.utils.AppUtils
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.activity.BaseActivity
import `in`.velmevia.besuccessful.other.FEATURES

/** A dialog to pick at most [max] features, starting from the selected ones; OK hands the choice on. */
object FeaturePicker {
    fun show(selected: List<FEATURES>, theme: Int, activity: BaseActivity, max: Int, onPicked: (List<FEATURES>) -> Unit): AlertDialog {
        val all = FEATURES.values()
        val checked = BooleanArray(all.size) { all[it] in selected }
        val names = all.map { it.name.lowercase().replace('_', ' ') }.toTypedArray()
        return AlertDialog.Builder(ContextThemeWrapper(activity, theme))
            .setTitle(activity.getString(R.string.pick_features, max))
            .setMultiChoiceItems(names, checked) { dialog, which, isChecked ->
                if (isChecked && checked.count { it } > max) {
                    (dialog as AlertDialog).listView.setItemChecked(which, false)
                    // The dialog writes the tick into checked before this listener runs, so the
                    // count already includes it. With max 3 and three items ticked, a fourth tick
                    // counts 4 and is undone in both the list and the array.
                    checked[which] = false
                    AppUtils.showToast(activity, R.string.too_many_features)
                } else checked[which] = isChecked
            }
            .setPositiveButton(android.R.string.ok) { _, _ -> onPicked(all.filterIndexed { i, _ -> checked[i] }) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
