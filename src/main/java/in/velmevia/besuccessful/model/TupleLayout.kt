/*
 * Names the two layouts from which a TupleModel strip chooses.
 */
package `in`.velmevia.besuccessful.model

enum class TupleLayout { LAYOUT_1, LAYOUT_2 }
