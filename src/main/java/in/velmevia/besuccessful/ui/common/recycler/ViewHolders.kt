/*
 * View holders and a model for the recycler rows of content screens. Each holder looks up its
 * child views once by id, so binding reads fields instead of searching the tree. A non-null field
 * throws at construction if the inflated layout lacks its id; the nullable fields accept layouts
 * without those views.
 */
package `in`.velmevia.besuccessful.ui.common.recycler

import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButtonToggleGroup
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.activity.BaseActivity

/** A horizontal strip (horizontal_scrollview_tuple, _layout_2). */
class HorizontalTupleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val heading: TextView = view.findViewById(R.id.heading)
    /**
     * Nullable: these views may be absent, and binders must check before use.
     */
    val icon: ImageView? = view.findViewById(R.id.icon)
    val title: TextView? = view.findViewById(R.id.title)
    val root: View? = view.findViewById(R.id.tuple_root)
    val content: ViewGroup = view.findViewById(R.id.content)
    val contentHsv: HorizontalScrollView = view.findViewById(R.id.content_hsv)
}

/** A text card (component_content_text_card_layout_1). */
class TextCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val click: View = view.findViewById(R.id.card_click)
    val icon: ImageView = view.findViewById(R.id.icon)
    val title: TextView = view.findViewById(R.id.title)
    val textTv: TextView = view.findViewById(R.id.text_tv)
    val supportTextTv: TextView = view.findViewById(R.id.support_text_tv)
}

/**
 * icon is a drawable resource id; supportText defaults to empty for cards with no secondary line.
 */
class TextCardModel(val icon: Int, val title: CharSequence, val text: CharSequence, val supportText: String = "")

/** The views of toggle_button_layout. */
class ToggleButtonViews(view: View) {
    val title: TextView = view.findViewById(R.id.title)
    val subtitle: TextView = view.findViewById(R.id.subtitle)
    val btnToggleGroup: MaterialButtonToggleGroup = view.findViewById(R.id.btn_toggle_group)
}

class ToggleButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The lookups sit in ToggleButtonViews, which takes any view, so the same set can be built
     * outside a holder.
     */
    val views = ToggleButtonViews(view)
}

/** The footer row of a content screen: the activity it shares from. */
class Component2ViewController(val activity: BaseActivity)
