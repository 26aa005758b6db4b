/*
 * Refreshes the today-knowledge repository as a preparation step. Dependencies are injected on the
 * first call, and success is reported after the refresh finishes.
 */
package app.prep.task

import android.content.Context
import app.permission.AppState
import app.permission.TaskDone
import app.di.AppComponent
import app.data.knowledge.TodayKnowledgeRepository
import javax.inject.Inject

class TodayKnowledgePrepTask : PrepTask {
    @Inject
    lateinit var todayKnowledgeRepository: TodayKnowledgeRepository
    override suspend fun execute(context: Context, appComponent: AppComponent): AppState {
        // Dependencies are injected only once
        if (!this::todayKnowledgeRepository.isInitialized) {
            appComponent.inject(this)
        }

        // Exceptions thrown by `refresh` are not caught and propagate to the caller instead of
        // becoming a task failure.
        todayKnowledgeRepository.refresh()

        return TaskDone.DONE
    }
}
