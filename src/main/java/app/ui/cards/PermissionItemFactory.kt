/*
 * Declares the two factory methods for permission cards; each returns a card, or null when it has
 * none to offer.
 */
package app.ui.cards

import app.items.PermissionCard

/** Builds the cards asking for usage access and notification access. */
interface PermissionItemFactory {
    fun createAppUsageItem(): PermissionCard?
    fun createNotificationItem(): PermissionCard?
}
