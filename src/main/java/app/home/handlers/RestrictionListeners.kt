/*
 * Click and result handlers of the restriction listing screen. Row and menu handlers go through
 * the list adapter, which holds the create callback, the activity and the HomeOperationExecutor.
 * Screen-level handlers go through RestrictionListingFragment and its AppBlockManager.
 */
package app.home.handlers

import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.main.core.model.LockPromptModel
import app.main.core.ui.lock.NumberLockDialogFragment
import app.ui.recycler.common.ConfirmationDialog
import app.main.core.ui.common.sheet.ActionItem
import app.utils.showActionMenu
import app.utils.toast
import `in`.goodapp.digitaldetox.R

/** The "create restriction" row: creation for the row's group (its tag; 0 = a new group). */
class CreateRestrictionClickListener(private val adapter: RestrictionListAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        // A tag that is null or not a Long, an Integer for example, counts as 0, the new-group
        // case, instead of throwing.
        adapter.createRestrictionListener.invoke(v.tag as? Long ?: 0L)
    }
}

/** The menu of one restriction row: edit it (the editor opens on a copy) or delete it after confirmation. */
class RestrictionMenuListener(
    private val adapter: RestrictionListAdapter,
    private val holder: RestrictionTupleViewHolder,
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        // The model is read at tap time, so a recycled holder acts on the row it shows now. An
        // unbound holder ignores the tap.
        val model = holder.wrapper ?: return
        when (id) {
            R.id.action_edit_restriction -> adapter.homeOperationExecutor.onModeSelected(model, true)
            // The deletion runs only inside the confirm callback.
            R.id.action_delete_restriction -> ConfirmationDialog.show(adapter.activity, R.string.sure_you_want_to_delete, false) {
                adapter.homeOperationExecutor.deleteRestriction(model)
            }
        }
    }
}

/** The floating button: a restriction for a new group of apps. */
class FabClickListener(private val fragment: RestrictionListingFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // 0 is the same new-group id the create row falls back to.
        fragment.showRestrictionTimePicker(0L)
    }
}

/** The strict-mode PIN: a wrong code or cancel leaves the screen. */
class LockCodeListener(private val fragment: RestrictionListingFragment) : (Boolean) -> Unit {
    override fun invoke(unlocked: Boolean) {
        // A correct code does nothing here, and the screen stays open.
        if (!unlocked) fragment.goBack()
    }
}

/**
 * The overflow menu: strict mode on (choose a code of at least 4 digits) or off (after the code is given), the
 * app blocker's strict-mode settings.
 */
class SecondaryMenuClickListener(private val fragment: RestrictionListingFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.baseActivity()
        val manager = fragment.appBlockManager
        // The state is read once when the menu opens, and both the item label and the branch below
        // use this snapshot.
        val on = manager.strictModeConfig.isOn
        val item = ActionItem(
            if (on) R.string.strict_mode_off else R.string.strict_mode_on,
            R.drawable.ic_lock_filled_white_24dp, R.id.action_strict_mode,
        )
        showActionMenu(activity, listOf(item)) {
            if (on) {
                // On a correct code, strict mode is turned off with an empty code; a wrong or
                // cancelled entry leaves it on.
                NumberLockDialogFragment(
                    lockCode = manager.strictModeConfig.lockCode,
                    lockPromptModel = LockPromptModel(R.drawable.ic_lock_filled_white_24dp, R.string.enter_code_to_turn_off),
                    showToast = true,
                    listener = { unlocked -> if (unlocked) manager.setStrictMode(false, "") },
                ).show(activity.supportFragmentManager, "NumberLockDialogFragment")
            } else {
                // A numeric password field, so the keyboard shows digits and the typed code is
                // masked.
                val input = EditText(activity).apply { inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD }
                AlertDialog.Builder(activity).setTitle(R.string.choose_strict_mode_code).setView(input)
                    .setPositiveButton(R.string.yes) { _, _ ->
                        val code = input.text.toString()
                        // Only the length is checked: "1234" turns strict mode on, while "123"
                        // shows a toast, leaves strict mode off and closes the dialog.
                        if (code.length >= 4) {
                            manager.setStrictMode(true, code)
                            activity.toast(R.string.strict_mode_is_on)
                        } else {
                            activity.toast(R.string.code_too_short)
                        }
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        }
    }
}
