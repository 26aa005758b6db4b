package app.base.core.model

/** A piece of wisdom shown on the block screen. */
class GyaanItem(val text: String)
