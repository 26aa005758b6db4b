/*
 * Carries out the id picked from a state's action sheet against that state and its model. Start,
 * add and edit hand off to the fragment. Copy and paste move a state through the fragment's
 * copiedState field, and delete asks for confirmation before DeleteStateAction removes it. Paste
 * edits the model's list in place, then launches StatePastedTask in the fragment's scope.
 */
package app.pomodoro.intervals;

import app.ui.recycler.common.ConfirmationDialog;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.features.pomodoro.IntervalTimerModel;
import in.velmevia.besuccessful.features.pomodoro.IntervalTimerState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Executed when menu is clicked.
 */
public final class StateMenuClickHandler extends Lambda<Unit> implements Function1<Integer, Unit> {

    public final IntervalsFragment fragment;
    public final IntervalTimerState state;
    public final IntervalTimerModel model;

    @Override
    public Unit invoke(Integer it) {
        // The boxed id is unboxed here, so a null id throws; an id matching no case does nothing.
        final int single = it;
        int taskId = single;

        switch (taskId) {

            case R.id.action_start:
                fragment.startTimer(model, state);
                break;

            case R.id.action_add_task:
                // Adding passes no state and the tapped state's index, while editing below passes
                // the state itself and -1.
                fragment.showStateEditor(null, model,
                        model.getStates().indexOf(state));
                break;

            case R.id.action_edit:
                fragment.showStateEditor(state, model, -1);
                break;

            case R.id.action_copy:
                // Only a reference is kept and the copy is made at paste time, so changes made to
                // this state object before the paste carry into the pasted copy.
                fragment.copiedState = state;
                fragment.showToast(R.string.copied);
                break;

            case R.id.action_paste:
                {
                    final IntervalsFragment fragment = this.fragment;
                    {
                        IntervalTimerModel model = this.model;
                        int position = model.getStates().indexOf(state);
                        // With nothing copied, the paste does nothing; otherwise the copy gets a
                        // fresh id from the current time in milliseconds, so it does not keep the
                        // original's id.
                        IntervalTimerState copyState = fragment.copiedState != null ? fragment.copiedState.copy() : null;
                        if (copyState != null) {
                            copyState.setId(String.valueOf(System.currentTimeMillis()));
                            int convertedPosition = position;

                            // The copy goes right after the tapped state, e.g. a state at index 2
                            // puts the copy at 3; if the state is no longer in the list, its index
                            // is -1 and the copy is appended at the end.
                            if (position == -1) {
                                model.getStates().add(copyState);
                            } else {
                                model.getStates().add(convertedPosition + 1, copyState);
                            }
                            BuildersKt.launch(fragment.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StatePastedTask(fragment, model, null));
                            // Cleared after the task is launched, so each copy can be pasted once
                            // and a further paste needs a new copy.
                            fragment.copiedState = null;
                        }
                    }
                    break;
                }
            case R.id.action_delete:
                final IntervalsFragment fragment = this.fragment;
                {
                    // The state is removed only if the dialog is confirmed, when ActionWrapper
                    // runs DeleteStateAction.
                    ConfirmationDialog.Companion.show(fragment.getBaseActivity(), R.string.sure_you_want_to_delete, false, new ActionWrapper(new DeleteStateAction(fragment, model, state)));
                }
        }
        return Unit.INSTANCE;
    }

    public StateMenuClickHandler(IntervalsFragment fragment,
                                 IntervalTimerState state,
                                 IntervalTimerModel model) {
        super(1);
        this.fragment = fragment;
        this.state = state;
        this.model = model;
    }
}
