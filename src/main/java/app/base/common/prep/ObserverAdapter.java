package app.base.common.prep;

import androidx.lifecycle.Observer;

import app.permission.AppLogger;
import app.permission.TaskDone;
import app.permission.TaskFailure;
import in.velmevia.besuccessful.application.AppLifecycleEventObserver;

/**
 * Follows the preparation state: once it is TaskDone the integrity check runs and the alarms are
 * scheduled; a TaskFailure is logged.
 */
public final class ObserverAdapter<T> implements Observer<T> {
    public final AppLifecycleEventObserver observer;

    public ObserverAdapter(AppLifecycleEventObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(T state) {
        if (state == TaskDone.INSTANCE) {
            observer.integrityVerifier.verify();
            observer.alarmManager.scheduleAll();
        } else if (state instanceof TaskFailure) {
            AppLogger.INSTANCE.warn("ObserverAdapter", "preparation failed: " + ((TaskFailure) state).getMessage());
        }
    }
}
