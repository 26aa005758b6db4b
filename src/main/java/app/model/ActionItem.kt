package app.model

import `in`.velmevia.besuccessful.activity.BaseActivity
import `in`.velmevia.besuccessful.model.TupleItem

/** A home strip item: its own action, or else the screen of [screenId] (a task code). */
class ActionItem(
    title: CharSequence, iconRes: Int, id: Int,
    @JvmField val screenId: Int = 0,
    @JvmField val customAction: ((BaseActivity) -> Unit)? = null
) : TupleItem(title, iconRes, id)
