/*
 * A row type for a delegate-based RecyclerView adapter supplies four things: a view type per model
 * via getModelId, the layout for that type via getLayoutForViewType, a holder for the inflated
 * view and a binding step.
 */
package `in`.velmevia.besuccessful.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One kind of row of a DelegateAdapter: the layout it inflates, its holder, which models it draws
 * ([getModelId] gives their view type, null for models it does not draw) and the binding.
 */
abstract class BaseDelegate(val layoutId: Int) {
    abstract fun onCreateViewHolder(view: View): RecyclerView.ViewHolder

    /** Binds the model when the holder and model are this delegate's; false otherwise. */
    abstract fun doBindView(holder: RecyclerView.ViewHolder, model: Any): Boolean

    /**
     * With this default the delegate claims no model until it overrides this; returning layoutId
     * here makes getLayoutForViewType resolve it.
     */
    open fun getModelId(model: Any): Int? = null

    /** The layout for a view type this delegate handed out, or null. */
    open fun getLayoutForViewType(viewType: Int): Int? = if (viewType == layoutId) layoutId else null
}
