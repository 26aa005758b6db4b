/*
 * Stateless listener shared by every toggle group from ToggleButtonDelegate. On each checked
 * change it reads the model from the group's tag. When the group's current selection differs from
 * model.selectedId, it stores the selection and runs firstAction for btn_1; any other id runs
 * secondAction.
 */
package `in`.velmevia.besuccessful.ui.common.recycler

import com.google.android.material.button.MaterialButtonToggleGroup
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.model.ToggleButtonContentModel
import app.permission.AppLogger

object ToggleCheckedListener: MaterialButtonToggleGroup.OnButtonCheckedListener  {
    override fun onButtonChecked(
        group: MaterialButtonToggleGroup,
        checkedId: Int,
        isChecked: Boolean
    ) {
        val model = group.tag as ToggleButtonContentModel
        if (model.selectedId != group.checkedButtonId) {
            AppLogger.log("TodayKnowledgeDialog", "Callback ${group.checkedButtonId}")
            model.selectedId = group.checkedButtonId
            if (model.selectedId == R.id.btn_1) model.firstAction() else model.secondAction()
        }
    }
}
