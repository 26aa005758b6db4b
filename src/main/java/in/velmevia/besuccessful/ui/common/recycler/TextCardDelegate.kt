/*
 * Binds TextCardModel items to a card with an icon, title, text and optional support text. Each
 * holder's click view launches a coroutine on the activity's scope that shows the wait message,
 * then captures the card.
 */
package `in`.velmevia.besuccessful.ui.common.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.activity.BaseActivity
import `in`.velmevia.besuccessful.ui.BaseDelegate
import app.utils.AppUtils
import kotlinx.coroutines.launch

class TextCardDelegate(private val baseActivity: BaseActivity)
    : BaseDelegate(R.layout.component_content_text_card_layout_1) {

    override fun onCreateViewHolder(view: View): RecyclerView.ViewHolder {
        TextCardViewHolder(view).apply {
            click.setOnClickListener {
                baseActivity.scope.launch {
                    AppUtils.showMessage(baseActivity, R.string.wait)
                    // This captures the card's root view passed to onCreateViewHolder, not the
                    // clicked view, with the fixed string "component_content".
                    AppUtils.captureView(view, "component_content", baseActivity.window)
                }
            }
            return this
        }
    }

    override fun getModelId(model: Any): Int? = (model as? TextCardModel)?.let { layoutId }

    override fun doBindView(holder: RecyclerView.ViewHolder, model: Any): Boolean {
        if (holder !is TextCardViewHolder || model !is TextCardModel) return false

        holder.icon.setImageResource(model.icon)
        holder.title.text = model.title
        holder.textTv.text = model.text
        holder.supportTextTv.apply {
            // The text is set only when non-empty; an empty value leaves the earlier text in
            // place, but the view is hidden.
            if (model.supportText.isNotEmpty()) text = model.supportText
            visibility = if (model.supportText.isEmpty()) View.GONE else View.VISIBLE
        }
        return true
    }

}
