/*
 * Tracks the running interval timer as one immutable ActiveTimer held in a LiveData, null while
 * idle. start builds the first ActiveTimer, next replaces it with the following state or round,
 * and stop clears it. Every change is a new object, so observers see each transition and startedAt
 * restarts with each state. The setValue calls are why the main thread is required.
 */
package app.services.timer;

import android.os.SystemClock;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import javax.inject.Inject;
import javax.inject.Singleton;

import in.velmevia.besuccessful.features.pomodoro.IntervalTimerModel;
import in.velmevia.besuccessful.features.pomodoro.IntervalTimerState;

/**
 * The interval timer: which model runs, at which state, in which round. A screen shows the running state's
 * countdown and calls {@link #next()} when it ends. Call on the main thread.
 */
@Singleton
public class IntervalTimerController {
    private final MutableLiveData<ActiveTimer> timer = new MutableLiveData<>(null);

    @Inject
    public IntervalTimerController() {
    }

    /** The running timer, or null when idle. */
    public ActiveTimer getActiveTimer() {
        return timer.getValue();
    }

    public LiveData<ActiveTimer> getTimer() {
        return timer;
    }

    public void observeTimer(LifecycleOwner owner, Observer<ActiveTimer> observer) {
        timer.observe(owner, observer);
    }

    /** Runs the model from the state at fromIndex (the first one when out of range); a model with no state does not start. */
    public void start(IntervalTimerModel model, int fromIndex, int rounds) {
        if (model.getStates().isEmpty()) {
            return;
        }
        // Example: a model of 3 states started with fromIndex 5 or -1 begins at state 0, and
        // rounds of 0 or less become 1.
        int index = fromIndex >= 0 && fromIndex < model.getStates().size() ? fromIndex : 0;
        timer.setValue(new ActiveTimer(model, index, 1, Math.max(1, rounds)));
    }

    public void start(IntervalTimerModel model, int fromIndex) {
        start(model, fromIndex, 1);
    }

    /** The running state is over: the next state, else the next round from the first state, else the end. */
    public void next() {
        ActiveTimer active = timer.getValue();
        if (active == null) {
            return;
        }
        // Example with 2 states and 3 rounds: index 0 round 1, then index 1 round 1, then index 0
        // round 2, and so on up to index 1 round 3. The next call after that stops the timer.
        if (active.index + 1 < active.model.getStates().size()) {
            timer.setValue(new ActiveTimer(active.model, active.index + 1, active.round, active.rounds));
        } else if (active.round < active.rounds) {
            timer.setValue(new ActiveTimer(active.model, 0, active.round + 1, active.rounds));
        } else {
            stop();
        }
    }

    public void stop() {
        timer.setValue(null);
    }

    /** A running state of a model. */
    public static final class ActiveTimer {
        public final IntervalTimerModel model;
        public final int index;
        public final int round;
        public final int rounds;
        /** SystemClock.elapsedRealtime() when the state began. */
        public final long startedAt = SystemClock.elapsedRealtime();

        ActiveTimer(IntervalTimerModel model, int index, int round, int rounds) {
            this.model = model;
            this.index = index;
            this.round = round;
            this.rounds = rounds;
        }

        /** The running state; null when the model no longer has that many states. */
        public IntervalTimerState getState() {
            // The model's list is read on every call, so a list that has shrunk since start yields
            // null instead of an index error.
            return index < model.getStates().size() ? model.getStates().get(index) : null;
        }
    }
}
