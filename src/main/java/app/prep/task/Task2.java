package app.prep.task;

import android.content.Context;

import app.di.AppComponent;
import app.permission.AppState;

import r1.m.d;

/**
 * Preparation step. Implementations in this package return TaskDone.INSTANCE as the AppState.
 */
public interface Task2 {
    Object execute(Context context, AppComponent appComponent, d<? super AppState> continuation);
}
