package `in`.velmevia.besuccessful.model

/** An item of a horizontal strip (HorizontalTupleDelegate). */
open class TupleItem(val title: CharSequence, val iconRes: Int, val id: Int)

/** Background of a strip: a drawable resource (0 = none). */
class TupleBackground(val resId: Int)

/** A horizontal strip: heading, optional icon/title, its items and how it scrolls. */
class TupleModel<T : TupleItem>(
    val items: List<T>,
    val headingRes: Int = 0,
    val iconRes: Int = 0,
    val titleRes: Int = 0,
    val layout: TupleLayout = TupleLayout.LAYOUT_2,
    val isStatic: Boolean = false,
    var scrollToId: Int = 0,
    val smoothScroll: Boolean = true,
    val showHint: Boolean = false,
    val modelId: Int = 0,
    val background: TupleBackground = TupleBackground(0),
    var dirty: Boolean = true
)

/** A row with two choices (ToggleButtonDelegate): the selected button id and an action for each. */
class ToggleButtonContentModel(
    val title: CharSequence, val subtitle: CharSequence, var selectedId: Int,
    val firstAction: () -> Unit, val secondAction: () -> Unit
)

/** What a shared picture is named after. */
class ClickModel(val target: String)
