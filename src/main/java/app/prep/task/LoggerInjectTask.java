package app.prep.task;

import android.content.Context;

import app.di.AppComponent;
import app.permission.AppLogger;
import app.permission.AppState;
import app.permission.TaskDone;

import r1.m.d;

/**
 * Its only effect is to run appComponent.inject(this) while logger is still null. It always
 * returns TaskDone.
 */
public final class LoggerInjectTask
        implements Task2 {

    public AppLogger logger;

    public LoggerInjectTask() {
    }

    @Override
    public Object execute(Context context, AppComponent appComponent, d<? super AppState> continuation) {
        if (this.logger == null) {
            appComponent.inject(this);
        }
        return TaskDone.INSTANCE;
    }
}
