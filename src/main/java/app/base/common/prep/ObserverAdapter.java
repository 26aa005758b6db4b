package app.base.common.prep;

import androidx.lifecycle.Observer;

import app.permission.AppLogger;
import app.permission.TaskDone;
import app.permission.TaskFailure;
import app.taskmanager.AlwaysRunningService;
import in.velmevia.besuccessful.application.AppLifecycleEventObserver;

/**
 * Follows the preparation state: once it is TaskDone the integrity check runs, the alarms are
 * scheduled and the always-running service starts (its notification channel exists by then); a
 * TaskFailure is logged.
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
            AlwaysRunningService.start(observer.permissionHelper.getContext());
        } else if (state instanceof TaskFailure) {
            AppLogger.INSTANCE.warn("ObserverAdapter", "preparation failed: " + ((TaskFailure) state).getMessage());
        }
    }
}
