/*
 * Runs a pomodoro timer screen. The phase, the count of finished focus phases and the seconds left
 * live in fields that outlast the view, while the session itself sits in the companion's
 * currentSession. startCountdown times a countdown from startedAt, so pause and view re-creation
 * derive the seconds left from elapsed real time. The session controller's callback and the second
 * control both call endPhase, which moves to the next phase and waits; refreshViews redraws
 * everything from the fields.
 */
package app.main.core.ui.pomodoro

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.data.local.TaskEntity
import app.databinding.PomodoroViews
import app.main.core.screen.BaseScreen
import app.pomodoro.intervals.InputDialog
import app.pomodoro.intervals.PomodoroDurationInput
import app.prefs.Prefs
import app.ui.countdown.CountDownCoroutine
import app.ui.countdown.TimerController
import app.utils.AppUtils
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.other.FEATURES
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.DashboardClickListener

/**
 * The pomodoro: focus, break, focus, ... with a long break after every fourth focus. A session (currentSession) runs
 * phase after phase; each phase counts down (CountDownCoroutine) and, at its end, waits for the timer button. The
 * durations in minutes are saved as prefs "pmdr_tm_stgs" = "focus,break,long break".
 */
class PomodoroFragment : BaseScreen(R.layout.fragment_pomodoro, "PomodoroFragment", FEATURES.INTERVAL_TIMER_FEATURE) {
    @Inject lateinit var sharedPref: Prefs
    lateinit var views: PomodoroViews
    @JvmField var pomodoroTime = 25
    @JvmField var breakTime = 5
    @JvmField var longBreakTime = 15
    @JvmField var isRunning = false
    /** FOCUS, BREAK or LONG_BREAK. */
    var phase = FOCUS
        private set
    /** Focus phases ended in this session. */
    var done = 0
        private set
    /** Seconds left in the phase when its countdown (re)started. */
    var remaining = 0
        private set
    private var startedAt = 0L
    private var frame = TimerController()
    private val session = TimerController { endPhase() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views = PomodoroViews.bind(view)
        // Saved durations are used only when all three parts parse. "25,5,15" sets 25, 5 and 15,
        // but "25,x,15" leaves two numbers and is ignored, as is a missing pref.
        sharedPref.preferences.getString(SETTINGS, null)?.split(",")?.mapNotNull { it.trim().toIntOrNull() }?.takeIf { it.size == 3 }?.let {
            pomodoroTime = it[0]
            breakTime = it[1]
            longBreakTime = it[2]
        }
        // Kinds of DashboardClickListener: stop, good time, timer button, menu, close, first and second control.
        listOf(R.id.stop_cta, R.id.good_time_cta, R.id.timer_cta, R.id.menu_cta, R.id.close_cta, R.id.first_control, R.id.second_control)
            .forEachIndexed { kind, id -> view.findViewById<View>(id)!!.setOnClickListener(DashboardClickListener(kind, this)) }
        for (tv in listOf(views.pomodoroTimeTv, views.breakTimeTv, views.longBreakTimeTv)) {
            tv.setOnClickListener { InputDialog.show(getBaseActivity(), R.string.pomodoro_minutes, null, tv.text.toString()) { _, number -> PomodoroDurationInput(this, tv).invoke(number) } }
        }
        // secondsLeft must run before startCountdown overwrites startedAt. For example, 1500
        // seconds with 90 elapsed resumes at 1410.
        if (isRunning) {
            remaining = secondsLeft()
            startCountdown()
        } else {
            // A paused phase keeps its remaining seconds across a rebuilt view; only a zero value
            // is filled with the full phase.
            if (remaining == 0) remaining = phaseSeconds()
            refreshViews()
        }
    }

    /** Shows the durations, the phase and, while no countdown runs, the time left (a new session's full phase). */
    fun refreshViews() {
        views.pomodoroTimeTv.text = pomodoroTime.toString()
        views.breakTimeTv.text = breakTime.toString()
        views.longBreakTimeTv.text = longBreakTime.toString()
        views.phaseTv.text = getString(R.string.pomodoro_phase_done, getString(phaseLabel()), done)
        views.timerCta.setText(if (isRunning) R.string.timer_running else if (currentSession == null) R.string.timer_start else R.string.timer_next)
        // With no session the time left always follows the current durations, so an edited
        // duration shows at once.
        if (!isRunning && currentSession == null) remaining = phaseSeconds()
        if (!isRunning) views.timerTv.text = getString(phaseLabel()) + " " + AppUtils.formatTime(remaining)
        keepScreenOn(isRunning)
    }

    /** The phase again from its full length (durations may have changed); running or not. */
    fun restartTimer(start: Boolean) {
        frame.reset()
        isRunning = false
        remaining = phaseSeconds()
        if (start) startCountdown() else refreshViews()
    }

    fun startSession() {
        currentSession = TaskEntity().apply {
            id = System.currentTimeMillis()
            name = getString(R.string.pomodoro_name)
        }
        phase = FOCUS
        done = 0
        restartTimer(true)
    }

    /** Ends the session; interrupted = a running phase was stopped by the user. */
    fun stop(interrupted: Boolean) {
        frame.reset()
        isRunning = false
        currentSession = null
        // phase goes back to FOCUS before phaseSeconds, so the idle display shows a full focus
        // length.
        phase = FOCUS
        done = 0
        remaining = phaseSeconds()
        refreshViews()
        if (interrupted) showMessage(R.string.pomodoro_stopped)
    }

    fun showMessage(messageRes: Int) = AppUtils.showToast(requireContext(), messageRes)

    /** Runs the phase's countdown from [remaining]. */
    fun startCountdown() {
        isRunning = true
        startedAt = SystemClock.elapsedRealtime()
        // Each countdown gets a new controller, kept in frame so pause, stop and restartTimer
        // reach the running countdown's own controller.
        val phaseFrame = TimerController().also { frame = it }
        phaseFrame.start()
        session.start()
        refreshViews()
        val timerTv = views.timerTv
        // The seconds and title are read now, before the deferred launch, so the coroutine counts
        // from the values at this call.
        val seconds = remaining
        val title = getString(phaseLabel()) + " "
        val scope = viewLifecycleOwner.lifecycleScope
        // The coroutine runs in the view's lifecycle scope, so it is cancelled with the view; a
        // later view restarts it from secondsLeft.
        AppUtils.postOnLayout(timerTv) { scope.launch { CountDownCoroutine(timerTv, seconds, title, phaseFrame, session).run() } }
    }

    fun pause() {
        // Without a running countdown startedAt is stale, so remaining must not be recomputed.
        if (!isRunning) return
        // This is read before frame.reset and isRunning change, while startedAt still belongs to
        // this countdown.
        remaining = secondsLeft()
        frame.reset()
        isRunning = false
        refreshViews()
    }

    /** The phase is over (its countdown reached 0, or it was skipped): the next phase waits for the timer button. */
    private fun endPhase() {
        frame.reset()
        isRunning = false
        if (phase == FOCUS) {
            // The fourth finished focus (done = 4) is followed by a long break, and the third
            // (done = 3) by a short one. Any break leads back to focus.
            done++
            phase = if (done % 4 == 0) LONG_BREAK else BREAK
        } else {
            phase = FOCUS
        }
        remaining = phaseSeconds()
        refreshViews()
        showMessage(R.string.pomodoro_phase_over)
    }

    /**
     * Never below 1: if more time elapsed than was left, one second remains. For example, 10 left
     * with 15 elapsed gives 1.
     */
    private fun secondsLeft() = maxOf(1, remaining - ((SystemClock.elapsedRealtime() - startedAt) / 1000).toInt())

    /**
     * Converts the current phase's minutes to seconds; any value but BREAK and LONG_BREAK counts
     * as focus. For example, breakTime 5 gives 300.
     */
    private fun phaseSeconds() = 60 * when (phase) {
        BREAK -> breakTime
        LONG_BREAK -> longBreakTime
        else -> pomodoroTime
    }

    private fun phaseLabel() = when (phase) {
        BREAK -> R.string.pomodoro_short_break
        LONG_BREAK -> R.string.pomodoro_long_break
        else -> R.string.pomodoro_focus
    }

    companion object {
        const val SETTINGS = "pmdr_tm_stgs"
        const val FOCUS = 0
        const val BREAK = 1
        const val LONG_BREAK = 2
        /** The session in progress (shared by the pomodoro screens), null when none. */
        @JvmField var currentSession: TaskEntity? = null

        /** First control: pauses a running phase, resumes a paused one, or starts a session. */
        @JvmStatic
        fun handleFirstControl(fragment: PomodoroFragment) = when {
            // The checks go in this order: a running phase pauses even with a session, a held
            // session resumes from remaining, and only without one does a new session start.
            fragment.isRunning -> fragment.pause()
            currentSession != null -> fragment.startCountdown()
            else -> fragment.startSession()
        }

        /** Second control: skips to the next phase. */
        @JvmStatic
        fun handleSecondControl(fragment: PomodoroFragment) {
            // Without a session there is no phase to skip, so nothing happens.
            if (currentSession != null) fragment.endPhase()
        }
    }
}
