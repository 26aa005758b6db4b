/*
 * Lets the user manage interval timer models and their states. It shares IntervalsViewModel with
 * the activity and loads it in onStart with the model id from the arguments. It redraws from the
 * view model's LiveData: states go to StateListObserver and the adapter, and models go to
 * showModels, which lists them only while no model is chosen. The editors open InputDialog, check
 * its input, change the model in memory and save it in the screen's lifecycle scope, which
 * publishes both lists again.
 */
package app.pomodoro.intervals

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.core.navigation.TaskIntentFactory
import app.main.core.ui.common.sheet.ActionItem
import app.main.core.ui.pomodoro.PomodoroFragment
import app.navigation.TaskLauncher
import app.services.timer.IntervalTimerController
import app.ui.BaseTaskFragment
import app.ui.recycler.components.StateListAdapter
import app.utils.AppUtils
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.features.pomodoro.IntervalTimerModel
import `in`.velmevia.besuccessful.features.pomodoro.IntervalTimerRepository
import `in`.velmevia.besuccessful.features.pomodoro.IntervalTimerState
import `in`.velmevia.besuccessful.other.FEATURES
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The interval timer's screen (FEATURES.INTERVAL_TIMER_FEATURE). With the argument "modelId" it shows that model's
 * states (row menus, "+" adds a state, the menu edits, deletes or pins the model); without one it lists the models
 * ("+" adds a model). Also opens the timer and the pomodoro screens.
 */
class IntervalsFragment : BaseTaskFragment(R.layout.fragment_intervals, "IntervalsFragment", FEATURES.INTERVAL_TIMER_FEATURE) {
    @Inject lateinit var repository: IntervalTimerRepository
    @Inject lateinit var timerController: IntervalTimerController
    lateinit var viewmodel: IntervalsViewModel
    /** The state copied from a row menu until it is pasted. */
    @JvmField var copiedState: IntervalTimerState? = null
    /**
     * The adapter is built on first use and reads currentModel through a lambda, so it sees
     * whichever model is chosen at the time of each call.
     */
    @JvmField val adapter: Lazy<StateListAdapter> = lazy { StateListAdapter({ viewmodel.currentModel }, ShowStateMenuAction(this)) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent().inject(this)
    }

    fun requireViewModel(): IntervalsViewModel = viewmodel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken from the activity, so IntervalTimerFragment sees the same currentModel.
        viewmodel = ViewModelProvider(requireActivity(), IntervalsViewModel.Factory(repository))[IntervalsViewModel::class.java]
        view.findViewById<RecyclerView>(R.id.state_list)!!.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter.value
        }
        view.findViewById<View>(R.id.menu_cta)!!.setOnClickListener(AddStateClickListener(this))
        view.findViewById<View>(R.id.add_cta)!!.setOnClickListener(CreateStateClickListener(this))
        view.findViewById<View>(R.id.timer_cta)!!.setOnClickListener { open(IntervalTimerFragment()) }
        view.findViewById<View>(R.id.pomodoro_cta)!!.setOnClickListener { open(PomodoroFragment()) }
        viewmodel.states.observe(viewLifecycleOwner, StateListObserver<Any>(this))
        viewmodel.models.observe(viewLifecycleOwner) { showModels(it) }
    }

    override fun onStart() {
        super.onStart()
        // Loading in onStart reads the models again each time the screen becomes visible; no
        // argument means no model is chosen.
        viewmodel.load(arguments?.getString(MODEL_ID))
    }

    /** Without a chosen model: one row per model, a tap opens it. */
    private fun showModels(models: List<IntervalTimerModel>) {
        val list = findCachedViewById(R.id.models_list) as LinearLayout
        list.removeAllViews()
        // With a chosen model the list is cleared and left empty, because its states are shown
        // instead.
        if (viewmodel.currentModel != null) return
        for (model in models) {
            list.addView(TextView(requireContext()).apply {
                text = model.name
                setPadding(32, 32, 32, 32)
                setOnClickListener { openModel(model) }
            })
        }
    }

    private fun openModel(model: IntervalTimerModel) {
        val code = TaskLauncher.INTERVAL_TIMER
        // A model opens as a new task through TaskIntentFactory, carrying its id under MODEL_ID.
        startActivity(TaskIntentFactory.INSTANCE.createIntent(code, TaskLauncher.themeFor(code), requireContext()).putExtra(MODEL_ID, model.id))
    }

    private fun open(screen: Fragment) {
        // The new screen replaces this one in the same container (the fragment's id), and Back
        // returns here.
        parentFragmentManager.beginTransaction().replace(id, screen).addToBackStack(null).commit()
    }

    fun shortcutActionItem() = ActionItem(R.string.interval_create_shortcut, R.drawable.ic_shortcut_filled_black_24dp, R.id.action_create_shortcut)

    fun createFeatureShortcut(feature: FEATURES) =
        AppUtils.createShortcut(getBaseActivity(), feature.intentCode, null, getString(R.string.interval_timer_name), feature.shortcutIcon, feature.name)

    /** Edits the state, or makes a new one after the state at afterIndex (-1: at the end); then saves the model. */
    fun showStateEditor(state: IntervalTimerState?, model: IntervalTimerModel, afterIndex: Int) {
        InputDialog.show(getBaseActivity(), if (state == null) R.string.interval_new_state else R.string.interval_edit_state, state?.name ?: "",
            state?.seconds?.toString() ?: "") { name, number ->
            val seconds = number.trim().toIntOrNull()
            if (name.isBlank() || seconds == null || seconds !in 1..MAX_SECONDS) {
                showToast(R.string.invalid)
                return@show false
            }
            if (state != null) {
                // An edited state is changed in place in the model's list, so saving the model
                // stores the change.
                state.name = name.trim()
                state.seconds = seconds
            } else {
                // A new state's id is the current time in milliseconds, as text.
                val added = IntervalTimerState(System.currentTimeMillis().toString(), name.trim(), seconds)
                // afterIndex 2 puts the new state at index 3, right after the state it was added
                // from.
                if (afterIndex >= 0) model.states.add(afterIndex + 1, added) else model.states.add(added)
            }
            getScope().launch { viewmodel.save(model) }
            true
        }
    }

    /** Renames the model, or makes a new one; then saves it. */
    fun showModelEditor(model: IntervalTimerModel?) {
        // Passing null for the number hides that field, so only the name is asked for.
        InputDialog.show(getBaseActivity(), if (model == null) R.string.interval_new_model else R.string.interval_edit_model, model?.name ?: "", null) { name, _ ->
            if (name.isBlank()) {
                showToast(R.string.invalid)
                return@show false
            }
            // A new model also gets the current time as its id; an existing model keeps its id and
            // is renamed.
            val saved = model ?: IntervalTimerModel(System.currentTimeMillis().toString(), name.trim())
            saved.name = name.trim()
            getScope().launch { viewmodel.save(saved) }
            true
        }
    }

    fun showToast(messageRes: Int) = AppUtils.showToast(requireContext(), messageRes)

    /** The screen's scope (its saves outlive a swap of its view). */
    fun getScope(): CoroutineScope = lifecycleScope

    /** Runs the model from the state and shows the timer. */
    fun startTimer(model: IntervalTimerModel, state: IntervalTimerState) {
        // indexOf gives the state's position in the model, and the controller starts from there;
        // the timer screen then replaces this one.
        timerController.start(model, model.states.indexOf(state))
        open(IntervalTimerFragment())
    }

    companion object {
        const val MODEL_ID = "modelId"
        /**
         * One day in seconds, 86400, the longest a state may last.
         */
        const val MAX_SECONDS = 24 * 3600
    }
}
