package app.alnenix;

import app.data.local.TaskDashboardEntry;
import app.data.local.TaskEntity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Applies the dashboard entry picked in the dialog to the task.
 */
public final class TaskCompletionHandler extends Lambda<Unit> implements Function1<TaskDashboardEntry, Unit> {
    public final /* synthetic */ TaskConfirmDialogAction this$0;

    public TaskCompletionHandler(TaskConfirmDialogAction taskConfirmDialogAction) {
        super(1);
        this.this$0 = taskConfirmDialogAction;
    }

    @Override
    public Unit invoke(TaskDashboardEntry taskDashboardEntry) {
        // A null entry leaves the timer, task and list untouched.
        if (taskDashboardEntry != null) {
            TaskTimerController taskTimerController = this.this$0.this$0.timerController;
            TaskEntity taskEntity = this.this$0.$task;
            Pair<?, ?> runningTask = taskTimerController.timerStore.getRunningTask();
            // The timer is stopped only if it is running this same task, before the category
            // changes.
            if (runningTask != null && ((Number) runningTask.getFirst()).longValue() == taskEntity.getId()) {
                taskTimerController.setRunning(false);
            }
            this.this$0.this$0.taskRepository.updateCategory(this.this$0.$task, taskDashboardEntry);
            // Refreshes afterwards so the list shows the task's new entry.
            this.this$0.this$0.refresh(true);
        }
        return Unit.INSTANCE;
    }
}
