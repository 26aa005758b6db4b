/*
 * Runs after the user confirms deleting a model. It starts a ModelDeleteTask for that model on the
 * IO dispatcher in the view model's coroutine scope, then closes the fragment.
 */
package app.pomodoro.intervals;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;

import in.velmevia.besuccessful.features.pomodoro.IntervalTimerModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeleteModelAction extends Lambda<Unit> implements Function0<Unit> {

    public final IntervalTimerModel model;
    public final ModelMenuClickHandler listener;

    @Override
    public Unit invoke() {
        final IntervalsFragment fragment;
        {
            fragment = listener.fragment;
            IntervalsViewModel viewModel = fragment.requireViewModel();
            IntervalTimerModel model = this.model;
            // launch returns at once, so the fragment is closed below without waiting for the
            // delete, which runs off the main thread on the IO dispatcher.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ModelDeleteTask(viewModel, model, null));
        }
        fragment.close();
        return Unit.INSTANCE;
    }

    public DeleteModelAction(IntervalTimerModel model, ModelMenuClickHandler listener) {
        super(0);
        this.model = model;
        this.listener = listener;
    }
}
