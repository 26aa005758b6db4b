/*
 * Runs after the user confirms deleting a state. It removes the state from its model's in-memory
 * list, then launches a StateRemovedTask in the fragment's scope, handing it this action, whose
 * fields give the task the fragment, model and state.
 */
package app.pomodoro.intervals;

import in.velmevia.besuccessful.features.pomodoro.IntervalTimerModel;
import in.velmevia.besuccessful.features.pomodoro.IntervalTimerState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeleteStateAction extends Lambda<Unit> implements Function0<Unit> {

    public final IntervalsFragment fragment;
    public final IntervalTimerModel model;
    public final IntervalTimerState state;

    @Override
    public Unit invoke() {
        // The removal happens synchronously before the task starts; if the state is not in the
        // list, remove leaves the list unchanged.
        model.getStates().remove(state);
        BuildersKt.launch(fragment.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateRemovedTask(this, null));
        return Unit.INSTANCE;
    }

    public DeleteStateAction(IntervalsFragment fragment, IntervalTimerModel model, IntervalTimerState state) {
        super(0);
        this.fragment = fragment;
        this.model = model;
        this.state = state;
    }
}
