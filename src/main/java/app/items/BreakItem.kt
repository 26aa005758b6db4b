package app.items

import `in`.velmevia.besuccessful.model.TupleItem

/** An item of the digital-wellness strips. */
open class BreakItem(title: CharSequence, iconRes: Int, id: Int) : TupleItem(title, iconRes, id)

/** A strip item that opens a feature (its task code). */
class FeatureItem(title: CharSequence, iconRes: Int, id: Int, @JvmField val featureId: Int) : BreakItem(title, iconRes, id)
