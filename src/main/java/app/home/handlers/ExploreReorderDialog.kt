/*
 * Shows a dialog listing the explore categories in a local copy of their order, with up and down
 * buttons on every row. Done passes the reordered copy on, and cancel discards it.
 */
package app.home.handlers

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.activity.BaseActivity
import `in`.velmevia.besuccessful.other.ExploreCategory
import `in`.velmevia.besuccessful.ui.home.HomeFragment
import java.util.Collections

/** The explore categories with up/down buttons; Done hands the new order to the home screen's ExploreReorderHandler. */
object ExploreReorderDialog {
    @JvmStatic
    fun show(activity: BaseActivity, categories: List<ExploreCategory>): AlertDialog {
        // Moves work on this copy, so the caller's list is never touched and cancelling needs no
        // undo.
        val order = categories.toMutableList()
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        fun fill() {
            list.removeAllViews()
            order.forEachIndexed { i, category ->
                val row = LayoutInflater.from(activity).inflate(R.layout.explore_reorder_row, list, false)
                row.findViewById<TextView>(R.id.title).setText(category.titleRes)
                // Each click lambda captures the i of the pass that built it, which is right only
                // because fill rebuilds every row after each swap. Up is disabled on the first row
                // and down on the last, which keeps i - 1 and i + 1 in range.
                row.findViewById<View>(R.id.move_up).apply { isEnabled = i > 0 }.setOnClickListener { Collections.swap(order, i, i - 1); fill() }
                row.findViewById<View>(R.id.move_down).apply { isEnabled = i < order.size - 1 }
                    .setOnClickListener { Collections.swap(order, i, i + 1); fill() }
                list.addView(row)
            }
        }
        fill()
        // If the activity holds no HomeFragment, Done does nothing and the new order is lost.
        return AlertDialog.Builder(activity).setTitle(R.string.reorder_explore).setView(list)
            .setPositiveButton(R.string.reorder_done) { _, _ ->
                activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()
                    ?.let { ExploreReorderHandler(it).invoke(order) }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
