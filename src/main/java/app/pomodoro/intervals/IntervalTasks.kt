/*
 * Coroutine bodies that save or delete an interval timer model through IntervalsViewModel once a
 * change to it has been made.
 */
package app.pomodoro.intervals

import `in`.velmevia.besuccessful.features.pomodoro.IntervalTimerModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Deletes the model (DeleteModelAction launches it on the IO dispatcher). */
class ModelDeleteTask(private val viewModel: IntervalsViewModel, private val model: IntervalTimerModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * delete switches to the main thread itself before publishing, so this may run on the IO
     * dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.delete(model)
}

/** Saves the model once a state is pasted into it. */
class StatePastedTask(private val fragment: IntervalsFragment, private val model: IntervalTimerModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * requireViewModel returns the lateinit viewmodel, so this must run after the fragment's view
     * has been created.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.requireViewModel().save(model)
}

/** Saves the model once the action has removed a state from it. */
class StateRemovedTask(private val action: DeleteStateAction, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = action.fragment.requireViewModel().save(action.model)
}
