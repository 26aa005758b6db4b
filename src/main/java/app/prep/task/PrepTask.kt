/*
 * Contract for one preparation step: it receives the context and the application's component and
 * returns the state it reached.
 */
package app.prep.task

import android.content.Context
import app.di.AppComponent
import app.permission.AppState

/**
 * Preparation step. Implementations in this package return TaskDone.INSTANCE as the AppState.
 */
interface PrepTask {
    suspend fun execute(context: Context, appComponent: AppComponent): AppState
}
