/*
 * Ensures the AppComponent has injected an AppLogger into this task, injecting only while the
 * field is still null, then returns TaskDone; the task does no other work.
 */
package app.prep.task;

import android.content.Context;

import app.di.AppComponent;
import app.permission.AppLogger;
import app.permission.AppState;
import app.permission.TaskDone;

import kotlin.coroutines.Continuation;
import javax.inject.Inject;

public final class LoggerInjectTask
        implements PrepTask {

    @Inject
    public AppLogger logger;

    public LoggerInjectTask() {
    }

    @Override
    public Object execute(Context context, AppComponent appComponent, Continuation<? super AppState> continuation) {
        if (this.logger == null) {
            appComponent.inject(this);
        }
        return TaskDone.INSTANCE;
    }
}
