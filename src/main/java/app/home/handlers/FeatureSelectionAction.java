/*
 * Forwards a list row's features to the listener the adapter holds at call time, so replacing
 * HomeListAdapter.listener later also affects this action.
 */
package app.home.handlers;

import java.util.List;

import in.velmevia.besuccessful.other.FEATURES;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A features row's Edit: hands the row's features to the adapter's listener. */
public final class FeatureSelectionAction implements Function1<List<FEATURES>, Unit> {
    public final HomeListAdapter adapter;

    public FeatureSelectionAction(HomeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(List<FEATURES> features) {
        adapter.listener.invoke(features);
        return Unit.INSTANCE;
    }
}
