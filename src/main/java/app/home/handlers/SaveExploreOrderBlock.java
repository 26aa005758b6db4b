/*
 * Runs the explore-order save as a coroutine body. The launching code calls invoke with its scope,
 * and invoke hands the held list, cast to List<ExploreCategory>, to viewModel.saveExploreOrder and
 * returns Unit. There is no suspension point, so the block finishes in one call on whatever
 * dispatcher it was launched on.
 */
package app.home.handlers;

import java.util.List;

import in.velmevia.besuccessful.other.ExploreCategory;
import in.velmevia.besuccessful.ui.home.HomeViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The coroutine body that saves the explore order (prefs "explore_order"); saveExploreOrder then rebuilds the rows. */
public final class SaveExploreOrderBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final HomeViewModel viewModel;
    public final List<?> list;

    public SaveExploreOrderBlock(HomeViewModel viewModel, List<?> list, Continuation<?> continuation) {
        this.viewModel = viewModel;
        this.list = list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The cast is not checked at run time, so the list given to the constructor must already
        // hold ExploreCategory items.
        viewModel.saveExploreOrder((List<ExploreCategory>) list);
        return Unit.INSTANCE;
    }
}
