/*
 * Shows the running interval timer and its start/stop button. When the view is created, it takes
 * the chosen model from the activity's shared IntervalsViewModel and observes the controller's
 * active timer. Each change goes to show, which resets the old frame and updates the labels. While
 * a state runs, show also starts a countdown from the seconds still left. The run controller is
 * built once and calls timerController.next when its countdown ends, while frame is replaced for
 * every state.
 */
package app.pomodoro.intervals

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.main.core.screen.BaseScreen
import app.services.timer.IntervalTimerController
import app.ui.countdown.CountDownCoroutine
import app.ui.countdown.TimerController
import app.utils.AppUtils
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.features.pomodoro.IntervalTimerModel
import `in`.velmevia.besuccessful.features.pomodoro.IntervalTimerRepository
import `in`.velmevia.besuccessful.other.FEATURES
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The running interval timer: the running state's countdown (CountDownCoroutine; at 0 the controller moves on) and
 * the start/stop button for the model chosen on the intervals screen (selectedModel).
 */
class IntervalTimerFragment : BaseScreen(R.layout.fragment_interval_timer, "IntervalTimerFragment", FEATURES.INTERVAL_TIMER_FEATURE) {
    @Inject lateinit var timerController: IntervalTimerController
    @Inject lateinit var repository: IntervalTimerRepository
    @JvmField var selectedModel: IntervalTimerModel? = null
    /** The running state's frame; the run's frame, whose countdown moves the controller on. */
    private var frame = TimerController()
    private val run = TimerController { timerController.next() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model comes from the activity, so currentModel is the one the intervals screen
        // chose.
        selectedModel = ViewModelProvider(requireActivity(), IntervalsViewModel.Factory(repository))[IntervalsViewModel::class.java].currentModel
        view.findViewById<View>(R.id.start_stop_cta)!!.setOnClickListener(StopOrStartClickListener(this))
        timerController.timer.observe(viewLifecycleOwner) { show(it) }
    }

    private fun show(active: IntervalTimerController.ActiveTimer?) {
        frame.reset()
        val timerTv = findCachedViewById(R.id.timer_tv) as TextView
        val state = active?.state
        keepScreenOn(state != null)
        (findCachedViewById(R.id.model_name_tv) as TextView).text = (active?.model ?: selectedModel)?.name ?: getString(R.string.interval_no_model)
        (findCachedViewById(R.id.start_stop_cta) as TextView).setText(if (state != null) R.string.timer_stop else R.string.timer_start)
        if (state == null) {
            timerTv.text = ""
            // An active timer that has no state left is told to stop, and nothing counts down.
            if (active != null) timerController.stop()
            return
        }
        // Seconds left are the state's length minus the whole seconds since it started, at least
        // 1. A 60 s state started 25.4 s ago gives 35; one started 70 s ago gives 1.
        val left = maxOf(1, state.seconds - ((SystemClock.elapsedRealtime() - active.startedAt) / 1000).toInt())
        timerTv.text = state.name + " " + AppUtils.formatTime(left)
        val stateFrame = TimerController().also { frame = it }
        stateFrame.start()
        run.start()
        val scope = viewLifecycleOwner.lifecycleScope
        // The countdown runs in the view lifecycle's scope, so destroying the view cancels it. It
        // is handed to AppUtils.postOnLayout with the timer text view rather than started at once.
        AppUtils.postOnLayout(timerTv) { scope.launch { CountDownCoroutine(timerTv, left, state.name + " ", stateFrame, run).run() } }
    }
}
