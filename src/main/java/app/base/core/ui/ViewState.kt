package app.base.core.ui

/** A clickable row's state: what a click does (FunctionClickListener), if anything. */
class ViewState(@JvmField var clickAction: ((Any?) -> Unit)? = null)
