package `in`.velmevia.besuccessful.other

/** A category of the explore strip; [order] is its place (the user may reorder). */
class ExploreCategory(val id: Int, val titleRes: Int, val iconRes: Int, val screenId: Int, var order: Int)
