/*
 * Renders TupleModel rows as a horizontally scrolling strip with one child view per item, each
 * tagged with its item. Item views are rebuilt only when the holder has no children or the model
 * is dirty. Non-static models send taps through onClick to the listener. Static models leave
 * scrolling to ItemScroller, which reports the item it settles on. With showArrow, tapping a
 * heading or icon shows that row's strip and hides the one held in selectedHsv. getModelId records
 * each view type it returns so getLayoutForViewType can map it back to this layout.
 */
package `in`.velmevia.besuccessful.ui.common.recycler

import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.dialog.ItemScroller
import `in`.velmevia.besuccessful.model.TupleItem
import `in`.velmevia.besuccessful.model.TupleLayout
import `in`.velmevia.besuccessful.model.TupleModel
import `in`.velmevia.besuccessful.permission.ScrollHintRunnable
import `in`.velmevia.besuccessful.ui.BaseDelegate

class HorizontalTupleDelegate<T : TupleItem>(
    private val listener: (item: T) -> Unit,
    private val showArrow: Boolean
) : BaseDelegate(if (showArrow) R.layout.horizontal_scrollview_tuple_layout_2 else R.layout.horizontal_scrollview_tuple),
    View.OnClickListener {

    /**
     * View types returned by getModelId; entries are added and never removed.
     */
    private val itemIds = mutableSetOf<Int>()
    /**
     * Set on the first scrollForHint call, so the hint runs at most once for the life of this
     * delegate.
     */
    private var hintScrolled = false

    // shortcut to get selected layout
    private var selectedHsv: HorizontalScrollView? = null
    /**
     * Counts content rebuilds while showArrow is set; 0 marks the first one, whose strip starts
     * expanded.
     */
    private var boundCount: Int = 0

    override fun onCreateViewHolder(view: View): RecyclerView.ViewHolder {
        return HorizontalTupleViewHolder(view).also {
            if (showArrow) {
                // Clicking a heading other than the selected one hides the previous strip and
                // shows this one; clicking the selected heading again does nothing.
                it.heading.setOnClickListener { heading ->
                    if (selectedHsv != it.contentHsv) {
                        selectedHsv?.isVisible = false
                        selectedHsv = it.contentHsv
                        it.contentHsv.visibility = View.VISIBLE
                    }
                }
                // The icon is optional in the layout; when present, it forwards to the heading so
                // both behave the same.
                it.icon?.setOnClickListener { _ ->
                    it.heading.performClick()
                }
            }
        }
    }

    override fun doBindView(holder: RecyclerView.ViewHolder, model: Any): Boolean {
        if (holder !is HorizontalTupleViewHolder) return false
        if (model !is TupleModel<*>) return false

        // A clean model whose holder already has children keeps its existing views, which skips
        // inflation on rebinds.
        if (holder.content.childCount == 0 || model.dirty) {
            holder.content.removeAllViewsInLayout()
            holder.root?.setBackgroundResource(model.background.resId)
            holder.heading.apply {
                if (model.headingRes != 0) {
                    setText(model.headingRes)
                    // When showArrow is false, 0 is kept and no drawable is drawn; when it is
                    // true, takeIf yields null and the chevron is used.
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0.takeIf { !showArrow }
                        ?: R.drawable.chevron_right_text_2_black_16dp, 0)
                }
                visibility = if (model.headingRes != 0) View.VISIBLE else View.GONE
            }
            holder.icon?.apply {
                if (model.iconRes != 0) setImageResource(model.iconRes)
                isVisible = model.iconRes != 0
            }
            holder.title?.apply {
                if (model.titleRes != 0) setText(model.titleRes)
                isVisible = model.titleRes != 0
            }
            // initialize on click listener
            val onClick = if (model.isStatic) null else this
            val layout = model.layout
            model.items.forEach {
                // create views and add to content view
                if (layout == TupleLayout.LAYOUT_2) {
                    val view = LayoutInflater.from(holder.content.context)
                        .inflate(R.layout.component_horizontal_item_layout_2, holder.content, false)
                    holder.content.addView(view)
                    view.findViewById<TextView>(R.id.title).text = it.title
                    view.findViewById<ImageView>(R.id.icon).setImageResource(it.iconRes)
                    view.setOnClickListener(onClick)
                    view.tag = it
                } else {
                    // Non-LAYOUT_2 items use the item's id as the view id; the scrollToId lookups
                    // below search by this id.
                    val textView = LayoutInflater.from(holder.content.context)
                        .inflate(R.layout.item_checkable_tv, holder.content, false) as TextView
                    holder.content.addView(textView)
                    textView.text = it.title
                    textView.setOnClickListener(onClick)
                    textView.id = it.id
                    textView.tag = it
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, it.iconRes, 0, 0)
                }
            }
            when {
                model.isStatic -> {
                    // The callback stores the reached id in the model, so a rebind starts from the
                    // same spot, then passes that view's tag to the listener.
                    ItemScroller(
                        holder.content, model.scrollToId, smoothScroll = model.smoothScroll,
                        onScrollListener = {
                            model.scrollToId = it
                            listener(holder.content.findViewById<View>(it)?.tag as T)
                        })
                    // CODE TO SCROLL TO INITIAL VISIBLE ITEM
                    if (model.scrollToId != 0) {
                        holder.contentHsv.findViewById<View>(model.scrollToId)?.let { view ->
                            holder.contentHsv.post {
                                holder.contentHsv.smoothScrollTo(
                                    view.x.toInt(), 0
                                )
                            }
                        }
                    } else scrollForHint(model, holder.contentHsv)
                }
                else -> scrollForHint(model, holder.contentHsv)
            }
            if (showArrow) {
                // For example, the first rebuild is shown even for a clean model; a later clean
                // rebuild, such as one on an emptied holder, is collapsed.
                holder.contentHsv.visibility =
                    if (model.dirty || boundCount == 0) View.VISIBLE else View.GONE
                if (holder.contentHsv.isVisible || boundCount == 0) selectedHsv = holder.contentHsv
                boundCount++
            }
            // Cleared last, so the next bind of this model skips the rebuild unless the holder is
            // empty.
            model.dirty = false
        }
        return true
    }

    fun scrollForHint(model: TupleModel<*>, view: HorizontalScrollView) {
        if (hintScrolled) return
        hintScrolled = true
        // The flag is set even when showHint is false, so a later model asking for a hint will not
        // get one; the hint starts after 500 ms.
        if (model.showHint) view.postDelayed(ScrollHintRunnable(view), 500)
    }

    override fun onClick(view: View?) {
        // Views without a tag are ignored; otherwise the item stored in doBindView goes to the
        // listener.
        view?.tag?.also { (it as? T)?.also { listener(it) } }
    }

    override fun getModelId(model: Any): Int? {
        // A nonzero modelId becomes the view type, so rows can keep separate view pools; modelId 0
        // falls back to layoutId. Non-tuple models return null and record nothing.
        return (if (model is TupleModel<*>) model.modelId.takeIf { it != 0 } ?: layoutId else null)
            ?.also { itemIds.add(it) }
    }

    // view types handed out by getModelId all use this delegate's layout
    override fun getLayoutForViewType(viewType: Int): Int? =
        if (itemIds.contains(viewType)) layoutId else null
}
