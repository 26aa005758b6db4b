/*
 * A plain two-value enum whose constants carry no fields or behaviour.
 */
package app.ui.sections;

/** Which home a HomeViewModel serves: the tabbed home or the digital-wellness home. */
public enum HomeSection {
    HOME, DIGITAL_WELLNESS
}
