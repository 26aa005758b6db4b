/*
 * Draws SpacerModel rows as a blank view whose height is set on bind, converting dp to pixels by
 * the screen density.
 */
package app.ui.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.ui.BaseDelegate

/** Empty space of [heightDp] between rows. */
class SpacerModel(val heightDp: Int)

class SpacerDelegate : BaseDelegate(R.layout.row_spacer) {
    override fun onCreateViewHolder(view: View): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(view) {}
    override fun getModelId(model: Any): Int? = if (model is SpacerModel) layoutId else null
    override fun doBindView(holder: RecyclerView.ViewHolder, model: Any): Boolean {
        // The root id check declines holders created from another layout.
        if (model !is SpacerModel || holder.itemView.id != R.id.row_spacer) return false
        // For example, 8 dp at density 2.75 gives 22.0, so 22 px; toInt drops any fraction.
        holder.itemView.layoutParams.height = (model.heightDp * holder.itemView.resources.displayMetrics.density).toInt()
        return true
    }
}
