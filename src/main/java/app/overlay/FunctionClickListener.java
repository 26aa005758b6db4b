/*
 * Adapts a ViewState's clickAction into a click listener: each click reads the action at that
 * moment and calls it with null, and does nothing when no action is set.
 */
package app.overlay;

import android.view.View;

import app.base.core.ui.ViewState;

import kotlin.jvm.functions.Function1;

public final class FunctionClickListener implements View.OnClickListener {
    public final ViewState state;

    @Override
    public final void onClick(View view) {
        // Read at click time, not in the constructor, so the listener follows the state object's
        // current action.
        Function1 action = this.state.clickAction;
        if (action != null) {
            action.invoke(null);
        }
    }

    public FunctionClickListener(ViewState state) {
        this.state = state;
    }
}
