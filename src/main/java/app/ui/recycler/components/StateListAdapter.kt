/*
 * Lists an interval timer model's states in a RecyclerView, one row per state with its name and
 * its length as formatted by AppUtils.formatTime. setItems replaces every row at once. The
 * editable flag is read when a row is bound, to show or hide its menu button, and read again when
 * that button is tapped. Changing editable by itself does not redraw anything, so rows already on
 * screen keep their button visibility until they are bound again.
 */
package app.ui.recycler.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.AppUtils
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.features.pomodoro.IntervalTimerModel
import `in`.velmevia.besuccessful.features.pomodoro.IntervalTimerState

/** Rows of an interval timer model's states (name, length); while editable, a row's menu button opens [onMenu]. */
class StateListAdapter(
    private val model: () -> IntervalTimerModel?,
    private val onMenu: (IntervalTimerModel, IntervalTimerState) -> Unit
) : RecyclerView.Adapter<StateListAdapter.Row>() {
    @JvmField var editable = false
    private val items = ArrayList<IntervalTimerState>()

    /**
     * The states are copied into the adapter's own list, so later changes to the caller's list do
     * not show. A null list empties the adapter, and every row is redrawn.
     */
    fun setItems(list: List<IntervalTimerState>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.state_row, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val state = items[position]
        holder.name.text = state.name
        // For example, a state of 90 seconds shows "1:30".
        holder.time.text = AppUtils.formatTime(state.seconds)
        holder.menu.visibility = if (editable) View.VISIBLE else View.GONE
        holder.menu.setOnClickListener {
            // The model is asked for at tap time rather than at bind time, so the menu always gets
            // the model that is current when the user taps.
            val current = model()
            // editable is checked again because a row bound while editing may be tapped after the
            // flag was cleared but before the row was rebound. A null model means the tap does
            // nothing.
            if (editable && current != null) onMenu(current, state)
        }
    }

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.state_name_tv)!!
        val time: TextView = view.findViewById<TextView>(R.id.state_time_tv)!!
        val menu: View = view.findViewById<View>(R.id.state_menu)!!
    }
}
