package app.base;

/**
 * An item with an on/off (favourite) state that a card or list row can flip.
 */
public interface Checkable {
    boolean isChecked();

    void toggle();
}
