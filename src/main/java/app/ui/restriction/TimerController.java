/*
 * Holds the selected-apps label and a list of plain listeners. Callers add listeners to the public
 * list, and every select call hands the new label to each of them in the order they were added.
 */
package app.ui.restriction;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app selection of the restriction editor: the label of the selected apps and the listeners told when it
 * changes (RestrictionSeekBarPresenter rewrites its heading).
 */
public final class TimerController {
    public String selectedLabel = "";
    public final List<Function1<? super String, Unit>> listeners = new ArrayList<>();

    /** Sets the label and tells every listener, also when it is unchanged (to draw a first heading). */
    public void select(String label) {
        selectedLabel = label;
        // The loop runs over a copy of the list, so a listener may add or remove listeners while
        // it is being called without breaking the iteration.
        for (Function1<? super String, Unit> listener : new ArrayList<>(listeners)) {
            listener.invoke(label);
        }
    }
}
