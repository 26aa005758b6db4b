/*
 * Runs start-up preparation on an IO thread and reports the outcome through stateLiveData. prepare
 * publishes LoadingState first. run then applies the update steps and records the current version
 * code; a failure there is logged and does not stop preparation. It then walks the tasks list in
 * its order and returns the first state that ends the walk, or TaskDone.
 */
package app.prep.task

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.base.common.di.AppModule
import app.data.DbHelper
import app.di.AppComponent
import app.permission.AppLogger
import app.permission.AppState
import app.permission.LoadingState
import app.permission.TaskDone
import app.permission.TaskFailure
import app.prefs.Prefs
import app.preparation.app_update.UpdateTaskLessThanVersion
import `in`.velmevia.besuccessful.application.BeSuccessfullApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Prepares the app off the main thread: app-update steps first, then each [TaskConfig] step with
 * the application's component. Publishes LoadingState, then TaskDone, or the TaskFailure of the
 * first essential step that fails (a retryable step gets a second try).
 */
class AppPreparationManager(val logger: AppLogger, val context: Context, val prefs: Prefs, val dbHelper: DbHelper) {
    @JvmField val stateLiveData = MutableLiveData<AppState>()

    @JvmField val tasks = mutableListOf(
        TaskConfig(LoggerInjectTask(), false, true),
        TaskConfig(CreateChannelsTask(), true, true),
        TaskConfig(DatabaseSeedTask(), false, false),
        TaskConfig(LoadUriPermissionsTask(), false, false),
        TaskConfig(NotifAssistantPrepTask(), true, true),
        TaskConfig(TodayKnowledgePrepTask(), true, false)
    )

    fun prepare() {
        // Set with setValue, so prepare must be called on the main thread; the final state arrives
        // later through postValue.
        stateLiveData.value = LoadingState
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.IO) { stateLiveData.postValue(run()) }
    }

    suspend fun run(): AppState {
        val component = (context.applicationContext as BeSuccessfullApplication).getAppComponent()
        try {
            runUpdates()
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
        for (config in tasks) {
            var state = attempt(config, component)
            // Example: a step that fails on its first try gets a second try if it is retryable. If
            // that try fails too and the step is essential, run returns the second failure and the
            // later steps never run. A failed step that is not essential is passed over.
            if (state !is TaskDone && config.retryable) state = attempt(config, component)
            if (state !is TaskDone && config.essential) return state
        }
        return TaskDone
    }

    /**
     * Any exception from a step becomes a TaskFailure carrying the exception's text and code 1, so
     * one throwing step cannot abort the loop in run.
     */
    private suspend fun attempt(config: TaskConfig, component: AppComponent): AppState = try {
        config.task.execute(context, component)
    } catch (e: Exception) {
        AppLogger.logException(e)
        TaskFailure(message = e.toString(), code = 1)
    }

    /** On an update, deletes the prepackaged databases' files so that Room copies the new ones. */
    private suspend fun runUpdates() {
        @Suppress("DEPRECATION")
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        UpdateTaskLessThanVersion(prefs.lastVersion, version) {
            for (name in AppModule.CONTENT_DATABASES) {
                @Suppress("UNCHECKED_CAST")
                withContext(Dispatchers.IO, DeleteDbFilesTask(context, name, logger, null) as suspend CoroutineScope.() -> Boolean)
            }
        }.execute()
        // Reached only when the update steps finish without throwing; after a failure the old
        // version stays stored, and the same comparison is made again at the next start.
        prefs.lastVersion = version
    }
}
