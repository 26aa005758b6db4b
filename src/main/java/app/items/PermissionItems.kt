/*
 * Data types for the permission cards and settings rows. ItemStyle picks how an item is styled,
 * the object declarations are single stateless markers, and the row classes carry resource ids
 * plus the callbacks a list calls. ToggleRow's listener receives a Boolean and the row itself.
 */
package app.items

import `in`.velmevia.besuccessful.model.TupleLayout

/** List items of the permission cards and settings rows (PermissionManager). */
enum class ItemStyle { ATTENTION, CONTENT, CONTENT_MID }

object Divider

object SectionHeader

object ItemAction

object ToggleStyle

class PermissionCard(val iconRes: Int, val titleRes: Int, val descriptionRes: Int, val id: Int, val style: ItemStyle)

class ActionRow(
    val iconRes: Int, val titleRes: Int, val styleId: ItemStyle, val reference: () -> Unit,
    val layout: TupleLayout, val action: ItemAction
)

class ToggleRow(
    val iconRes: Int, val titleRes: Int, val subTitleRes: Int, val isChecked: Boolean, val showToggle: Boolean,
    val isRestart: Boolean, val onToggleClickListener: (Boolean, ToggleRow) -> Unit, val styleId: ItemStyle,
    val subTitleStyle: ItemStyle, val toggleStyle: ToggleStyle
)
