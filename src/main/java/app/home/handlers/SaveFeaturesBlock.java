/*
 * Runs the home-features save as a coroutine body: invoke passes the held list to
 * viewModel.saveFeatures and returns Unit, finishing in one call with no suspension point. The
 * view model and the list are fixed at construction, so each save needs a new block.
 */
package app.home.handlers;

import java.util.List;

import in.velmevia.besuccessful.other.FEATURES;
import in.velmevia.besuccessful.ui.home.HomeViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The coroutine body that saves the chosen home features (run on Dispatchers.IO). */
public final class SaveFeaturesBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final HomeViewModel viewModel;
    /**
     * The list is kept as passed in, so changes the caller makes before the block runs are what
     * gets saved.
     */
    public final List<? extends FEATURES> features;

    public SaveFeaturesBlock(HomeViewModel viewModel, List<? extends FEATURES> features, Continuation<?> continuation) {
        this.viewModel = viewModel;
        this.features = features;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        viewModel.saveFeatures(features);
        return Unit.INSTANCE;
    }
}
