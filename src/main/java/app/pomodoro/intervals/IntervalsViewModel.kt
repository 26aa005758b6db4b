/*
 * Keeps interval timer models, and the chosen model's states, in LiveData for the activity's
 * screens. Repository reads and writes run on the IO dispatcher. publish then sets both values on
 * the main thread, as LiveData.setValue needs, with states as a copy of currentModel's states or
 * empty when no model is chosen.
 */
package app.pomodoro.intervals

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import `in`.velmevia.besuccessful.features.pomodoro.IntervalTimerModel
import `in`.velmevia.besuccessful.features.pomodoro.IntervalTimerRepository
import `in`.velmevia.besuccessful.features.pomodoro.IntervalTimerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The interval timer's models, the chosen one (currentModel) and its states. Shared by the screens of one activity. */
class IntervalsViewModel(private val repository: IntervalTimerRepository) : ViewModel() {
    @JvmField var currentModel: IntervalTimerModel? = null
    @JvmField val models = ModelList()
    @JvmField val states = MutableLiveData<List<IntervalTimerState>>()
    private val scope = MainScope()

    /** Reads the models; chooses the one with the id (none when the id is null or unknown). */
    fun load(modelId: String?) = scope.launch {
        val all = withContext(Dispatchers.IO) { repository.models }
        // currentModel is the object from this list, and later calls to publish take its states
        // from it.
        currentModel = all.firstOrNull { it.id == modelId }
        publish(all)
    }

    /** Saves the model (its states as they are now) and shows the result. */
    suspend fun save(model: IntervalTimerModel) {
        // publish runs in the caller's context, so save must be called from the main thread, as
        // the screen's lifecycle scope does.
        publish(withContext(Dispatchers.IO) {
            repository.save(model)
            repository.models
        })
    }

    suspend fun delete(model: IntervalTimerModel) {
        val all = withContext(Dispatchers.IO) {
            repository.delete(model)
            repository.models
        }
        // Unlike save, delete switches to Main itself, so it can be started from the IO
        // dispatcher.
        withContext(Dispatchers.Main) { publish(all) }
    }

    override fun onCleared() = scope.cancel()

    private fun publish(all: List<IntervalTimerModel>) {
        models.value = all
        states.value = currentModel?.states?.toList() ?: emptyList()
    }

    class ModelList : MutableLiveData<List<IntervalTimerModel>>(emptyList()) {
        fun getList(): List<IntervalTimerModel> = value ?: emptyList()
    }

    /**
     * Always builds an IntervalsViewModel, whatever class is asked for.
     */
    class Factory(private val repository: IntervalTimerRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = IntervalsViewModel(repository) as T
    }
}
