/*
 * Builds the choice list each time the dialog is created: the given apps first, ticked, then every
 * other launchable package, sorted by lowercased label and unticked. The ticks live in checked,
 * which the multi-choice listener updates and OK reads to pick the apps handed back.
 */
package app.main.core.ui.picker

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.items.AppItem
import `in`.goodapp.digitaldetox.R

/**
 * Picks apps among the launchable ones (the given ones first, ticked); OK hands the ticked apps to the listener.
 */
class AppPickerDialog(val apps: List<AppItem>, val listener: (List<AppItem>) -> Unit) : DialogFragment() {

    /** For the fragment manager when it re-creates the dialog: nothing ticked, nobody told. */
    constructor() : this(emptyList(), {})

    /** The choice offered, in order; [checked] tells which are ticked. */
    lateinit var choices: List<AppItem>
    lateinit var checked: BooleanArray

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // Packages are compared by name. This app and the given ones are left out, and distinct
        // drops packages that have several launcher activities.
        val installed = context.packageManager.queryIntentActivities(launcher, 0)
            .map { it.activityInfo.packageName }
            .filter { it != context.packageName && apps.none { app -> app.packageName == it } }
            .distinct()
            .map { AppItem.of(context, it) }
            .sortedBy { it.label.toString().lowercase() }
        choices = apps + installed
        // With 2 given apps and 5 others, checked is true, true, false, false, false, false,
        // false.
        checked = BooleanArray(choices.size) { it < apps.size }
        return AlertDialog.Builder(context)
            .setTitle(R.string.select_apps)
            .setMultiChoiceItems(choices.map { it.label }.toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton(android.R.string.ok) { _, _ -> listener(choices.filterIndexed { i, _ -> checked[i] }) }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
