/*
 * Holds both settings as mutable properties; a new instance is off and has no features.
 */
package `in`.velmevia.besuccessful.model

import `in`.velmevia.besuccessful.other.FEATURES

/** The smart notification: on or off, and the features (at most 4) whose icons it shows. */
class SmartNotifModel {
    var features: List<FEATURES> = emptyList()
    var isOn: Boolean = false
}
