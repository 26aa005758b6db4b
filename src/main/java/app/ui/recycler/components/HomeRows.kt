/*
 * Defines the row models of the home lists and one delegate per model for DelegateAdapter. Most
 * delegates extend SimpleDelegate, which uses the layout id as the view type and creates a
 * RowHolder. SimpleDelegate binds only when the holder, the model class and the root view id all
 * match. WrapperDelegate instead nests another delegate's row in a card and forwards binding to
 * it.
 */
package app.ui.recycler.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.home.handlers.FeatureSelectionAction
import app.utils.launchFeature
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.activity.BaseActivity
import `in`.velmevia.besuccessful.model.ClickModel
import `in`.velmevia.besuccessful.other.FEATURES
import `in`.velmevia.besuccessful.ui.BaseDelegate
import `in`.velmevia.besuccessful.ui.common.recycler.Component2ViewController
import `in`.velmevia.besuccessful.ui.common.recycler.handleClick
import kotlinx.coroutines.launch

/** Row models of the home lists. */
class HeaderModel(val title: CharSequence, val subtitle: CharSequence = "")
class TitleModel(val title: CharSequence)
class TextModel(val text: CharSequence)
class BannerModel(val heading: CharSequence, val subheading: CharSequence, val action: ((BaseActivity) -> Unit)?)
class FooterModel(val text: CharSequence, val target: String)
class WrappedModel(val inner: Any)
class FeatureListModel(val features: List<FEATURES>)
/**
 * A single instance; DividerDelegate matches it through its class.
 */
object DividerModel

/** A holder whose views are looked up by id. */
open class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Looks the view up again on every call, so each bind repeats the search.
     */
    fun text(id: Int): TextView = itemView.findViewById(id)
}

/** A delegate for one model class drawn by [bind]. */
abstract class SimpleDelegate<M : Any>(layoutId: Int, private val type: Class<M>) : BaseDelegate(layoutId) {
    override fun onCreateViewHolder(view: View): RecyclerView.ViewHolder = RowHolder(view)
    /**
     * The layout id doubles as the view type, so each layout maps to one delegate.
     */
    override fun getModelId(model: Any): Int? = if (type.isInstance(model)) layoutId else null
    override fun doBindView(holder: RecyclerView.ViewHolder, model: Any): Boolean {
        // Declines unless all three match, which lets DelegateAdapter move on to the next
        // delegate.
        if (holder !is RowHolder || !type.isInstance(model) || holder.itemView.id != rootId()) return false
        // The isInstance check above guarantees the cast succeeds.
        bind(holder, type.cast(model)!!)
        return true
    }

    abstract fun rootId(): Int
    abstract fun bind(holder: RowHolder, model: M)
}

class HeaderDelegate(private val activity: BaseActivity) : SimpleDelegate<HeaderModel>(R.layout.row_header, HeaderModel::class.java) {
    override fun rootId() = R.id.row_header
    override fun bind(holder: RowHolder, model: HeaderModel) {
        holder.text(R.id.title).text = model.title
        // The subtitle defaults to empty, which hides its view instead of leaving a blank line.
        holder.text(R.id.subtitle).apply { text = model.subtitle; visibility = if (model.subtitle.isEmpty()) View.GONE else View.VISIBLE }
    }
}

class TitleDelegate(private val activity: BaseActivity) : SimpleDelegate<TitleModel>(R.layout.row_title, TitleModel::class.java) {
    override fun rootId() = R.id.row_title
    override fun bind(holder: RowHolder, model: TitleModel) {
        holder.text(R.id.title).text = model.title
    }
}

class TextDelegate(private val activity: BaseActivity) : SimpleDelegate<TextModel>(R.layout.row_text, TextModel::class.java) {
    override fun rootId() = R.id.row_text
    override fun bind(holder: RowHolder, model: TextModel) {
        holder.text(R.id.text_tv).text = model.text
    }
}

/** The server announcement card: a tap runs its action. */
class BannerDelegate(private val activity: BaseActivity) : SimpleDelegate<BannerModel>(R.layout.row_banner, BannerModel::class.java) {
    override fun rootId() = R.id.row_banner
    override fun bind(holder: RowHolder, model: BannerModel) {
        holder.text(R.id.banner_heading).text = model.heading
        holder.text(R.id.banner_subheading).text = model.subheading
        // Set on every bind so a recycled row runs its current model's action; a null action makes
        // the tap do nothing.
        holder.itemView.setOnClickListener { model.action?.invoke(activity) }
    }
}

/** A closing line with a share button that shares a picture of the row. */
class FooterDelegate(private val activity: BaseActivity) : SimpleDelegate<FooterModel>(R.layout.row_footer, FooterModel::class.java) {
    override fun rootId() = R.id.row_footer
    override fun bind(holder: RowHolder, model: FooterModel) {
        holder.text(R.id.footer_text).text = model.text
        holder.itemView.findViewById<View>(R.id.footer_share).setOnClickListener {
            // Launched in the activity's lifecycle scope, so the click handling is cancelled if
            // the activity is destroyed. The handler receives the whole row view and the model's
            // target.
            activity.lifecycleScope.launch { handleClick(Component2ViewController(activity), holder.itemView, ClickModel(model.target)) }
        }
    }
}

class DividerDelegate : SimpleDelegate<DividerModel>(R.layout.row_divider, DividerModel::class.java) {
    override fun rootId() = R.id.row_divider
    override fun bind(holder: RowHolder, model: DividerModel) {}
}

/** The user's home features; Edit hands the current choice to [selection]. */
class ListDelegate(private val activity: BaseActivity, private val selection: FeatureSelectionAction) :
    SimpleDelegate<FeatureListModel>(R.layout.row_feature_list, FeatureListModel::class.java) {
    override fun rootId() = R.id.row_feature_list
    override fun bind(holder: RowHolder, model: FeatureListModel) {
        val list = holder.itemView.findViewById<LinearLayout>(R.id.list_items)
        // Recycled rows still hold the previous bind's children, so the list is emptied before it
        // is refilled.
        list.removeAllViews()
        model.features.forEach { feature ->
            list.addView(TextView(activity).apply {
                // The enum name serves as the label; for example, TASK_DASHBOARD shows as "task
                // dashboard".
                text = feature.name.lowercase().replace('_', ' ')
                setCompoundDrawablesWithIntrinsicBounds(feature.icon, 0, 0, 0)
                compoundDrawablePadding = 16
                setPadding(0, 12, 0, 12)
                setOnClickListener { activity.launchFeature(feature) }
            })
        }
        holder.itemView.findViewById<Button>(R.id.list_edit).setOnClickListener { selection.invoke(model.features) }
    }
}

/** Draws another delegate's model inside a card. */
class WrapperDelegate(private val inner: BaseDelegate) : BaseDelegate(R.layout.row_wrapper) {
    class WrapperHolder(view: View, val inner: RecyclerView.ViewHolder) : RecyclerView.ViewHolder(view)

    /**
     * The inner delegate's layout is inflated into the card's content area once per holder. The
     * inner holder is built from that view, so the inner delegate's root id check still passes.
     */
    override fun onCreateViewHolder(view: View): RecyclerView.ViewHolder {
        val container = view.findViewById<ViewGroup>(R.id.wrapper_content)
        val innerView = LayoutInflater.from(view.context).inflate(inner.layoutId, container, false)
        container.addView(innerView)
        return WrapperHolder(view, inner.onCreateViewHolder(innerView))
    }

    /**
     * Claims any WrappedModel under the wrapper's layout id, without asking the inner delegate.
     */
    override fun getModelId(model: Any): Int? = if (model is WrappedModel) layoutId else null

    /**
     * Succeeds only if the inner delegate binds the unwrapped model into the nested holder.
     */
    override fun doBindView(holder: RecyclerView.ViewHolder, model: Any): Boolean =
        holder is WrapperHolder && model is WrappedModel && inner.doBindView(holder.inner, model.inner)
}
