/*
 * Implemented by the restriction screen's view model. The list adapter and the row listeners call
 * it, and each implementation decides how a change is saved and when the list is redrawn.
 */
package app.home.handlers

import app.data.local.RestrictionGroup
import app.data.local.RestrictionModel

/**
 * What the app-restrictions rows ask of the screen's view model. The StateChangeListener half: a group
 * "setting" is selected (chosen for the editor) or checked (saved); a restriction "mode" likewise.
 */
interface HomeOperationExecutor : StateChangeListener {
    /** Saves the restriction as it is now (its switch was flipped); refresh redraws the list at once. */
    fun updateRestriction(model: RestrictionModel, refresh: Boolean)

    /** Saves a changed copy of a group (same id); = onSettingChecked. */
    fun updateGroup(group: RestrictionGroup, refresh: Boolean)

    /** Deletes the group and its restrictions. */
    fun deleteGroup(group: RestrictionGroup, refresh: Boolean)

    /**
     * RestrictionMenuListener calls this only after the delete is confirmed. It takes no refresh
     * flag, so redrawing is left to the implementation.
     */
    fun deleteRestriction(model: RestrictionModel)
}
