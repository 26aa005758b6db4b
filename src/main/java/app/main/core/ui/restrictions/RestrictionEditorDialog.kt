/*
 * Binds the editor's controls straight to the view model's draft restriction, so every toggle and
 * type change edits the draft in place. Nothing is stored until Save hands the draft to
 * onModeChecked. The app choice goes through an AppPickerDialog into viewModel.selectApps, and
 * showSelection then names the chosen apps on the button and in appSelection.
 */
package app.main.core.ui.restrictions

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import app.data.local.RestrictionType
import app.main.core.ui.picker.AppPickerDialog
import app.ui.restriction.RestrictionSeekBarPresenter
import app.ui.restriction.TimerController
import app.utils.toast
import `in`.goodapp.digitaldetox.R
import ui.dialog.AdDialogFragment
import javax.inject.Inject

/**
 * Edits the view model's draft restriction: the apps it is for, its kind (minutes a day, minutes an hour,
 * launches a day), the limit (RestrictionSeekBarPresenter), whether apps and notifications are blocked. Save
 * stores it. Theme: argument "theme_id" (RestrictionListingFragment.showEditorDialog).
 */
class RestrictionEditorDialog : AdDialogFragment(R.layout.restriction_editor_layout, 1, false, "RestrictionEditorDialog") {
    @Inject
    lateinit var viewModel: RestrictionViewModel

    /** The app selection the heading names. */
    val appSelection = TimerController()
    var presenter: RestrictionSeekBarPresenter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection comes first so viewModel is set before super.onViewCreated and the code below
        // run.
        appComponent.inject(this)
        super.onViewCreated(view, savedInstanceState)
        val model = viewModel.draft
        // Without a draft the error is logged and the controls are left unbound.
        if (model == null) {
            logDialogError("no_draft")
            return
        }
        val selectApps = view.findViewById<TextView>(R.id.select_apps)
        val seekBarPresenter = RestrictionSeekBarPresenter(view, appSelection, model)
        presenter = seekBarPresenter
        val types = view.findViewById<RadioGroup>(R.id.restriction_type)
        types.check(
            when (model.type) {
                RestrictionType.MINUTES_PER_HOUR -> R.id.type_minutes_per_hour
                RestrictionType.LAUNCHES_PER_DAY -> R.id.type_launches_per_day
                else -> R.id.type_minutes_per_day
            }
        )
        types.setOnCheckedChangeListener { _, id ->
            model.type = when (id) {
                R.id.type_minutes_per_hour -> RestrictionType.MINUTES_PER_HOUR
                R.id.type_launches_per_day -> RestrictionType.LAUNCHES_PER_DAY
                else -> RestrictionType.MINUTES_PER_DAY
            }
            // The seek bar is set up again for the new type, then appSelection is given its
            // current label once more.
            seekBarPresenter.setupSeekBar()
            appSelection.select(appSelection.selectedLabel)
        }
        view.findViewById<CompoundButton>(R.id.block_apps).apply {
            isChecked = model.blockApps
            setOnCheckedChangeListener { _, checked -> model.blockApps = checked }
        }
        view.findViewById<CompoundButton>(R.id.block_notifications).apply {
            isChecked = model.blockNotifications
            setOnCheckedChangeListener { _, checked -> model.blockNotifications = checked }
        }
        selectApps.setOnClickListener {
            // The picker starts from the draft group's apps, or none; its result replaces
            // viewModel.draftGroup and the heading is renamed.
            AppPickerDialog(viewModel.draftGroup?.apps.orEmpty()) { apps ->
                viewModel.selectApps(apps)
                showSelection(selectApps)
            }.show(parentFragmentManager, "picker")
        }
        showSelection(selectApps)
        view.findViewById<Button>(R.id.save_restriction).setOnClickListener {
            // Saving needs at least one app; otherwise a toast asks for one and the dialog stays
            // open.
            if (viewModel.draftGroup?.apps.isNullOrEmpty()) {
                getThemedContext().toast(R.string.select_apps_first)
            } else {
                viewModel.onModeChecked(model, true)
                dismiss()
            }
        }
    }

    /** Names the chosen apps and redraws the heading with them. */
    private fun showSelection(selectApps: TextView) {
        val label = viewModel.draftGroup?.labelList.orEmpty()
        // With no apps chosen the button shows the select-apps prompt, while appSelection still
        // gets the empty label.
        selectApps.text = label.ifEmpty { getString(R.string.select_apps) }
        appSelection.select(label)
    }
}
