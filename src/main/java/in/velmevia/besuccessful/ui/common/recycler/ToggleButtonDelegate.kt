/*
 * Binds ToggleButtonContentModel to a title, subtitle and button toggle group. The shared
 * ToggleCheckedListener is attached once per holder. Each bind stores the model in the group's
 * tag, so the listener reads and updates whichever model is currently bound.
 */
package `in`.velmevia.besuccessful.ui.common.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.model.ToggleButtonContentModel
import `in`.velmevia.besuccessful.ui.BaseDelegate

class ToggleButtonDelegate : BaseDelegate(R.layout.toggle_button_layout) {

    override fun onCreateViewHolder(view: View): RecyclerView.ViewHolder {
        return ToggleButtonViewHolder(view).apply {
            views.btnToggleGroup.addOnButtonCheckedListener(ToggleCheckedListener)
        }
    }

    override fun doBindView(holder: RecyclerView.ViewHolder, model: Any): Boolean {
        if (holder !is ToggleButtonViewHolder) return false
        if (model !is ToggleButtonContentModel) return false
        holder.views.title.text = model.title
        holder.views.subtitle.text = model.subtitle
        holder.views.btnToggleGroup.apply {
            // The tag is set before check, so a listener fired by check already sees this model.
            tag = model
            // This checks only on a mismatch, and the listener also compares against
            // model.selectedId, so this programmatic check does not rerun the model's action.
            if (checkedButtonId != model.selectedId) check(model.selectedId)
        }
        return true
    }

    override fun getModelId(model: Any): Int? {
        return if (model is ToggleButtonContentModel) layoutId else null
    }
}
