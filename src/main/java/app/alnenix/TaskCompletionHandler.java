/*
 * Applies the entry chosen in the input dialog that TaskConfirmDialogAction opens, reaching the
 * view model and the task through that action. It first stops the timer if the timer is running
 * for this task. It then stores the entry on the task through the repository and refreshes the
 * view model. A null entry changes nothing.
 */
package app.alnenix;

import app.data.local.TaskDashboardEntry;
import app.data.local.TaskEntity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskCompletionHandler extends Lambda<Unit> implements Function1<TaskDashboardEntry, Unit> {
    public final TaskConfirmDialogAction confirmAction;

    public TaskCompletionHandler(TaskConfirmDialogAction taskConfirmDialogAction) {
        super(1);
        this.confirmAction = taskConfirmDialogAction;
    }

    @Override
    public Unit invoke(TaskDashboardEntry taskDashboardEntry) {
        if (taskDashboardEntry != null) {
            TaskTimerController taskTimerController = this.confirmAction.viewModel.timerController;
            TaskEntity taskEntity = this.confirmAction.task;
            Pair<?, ?> runningTask = taskTimerController.timerStore.getRunningTask();
            // The running task is a pair whose first value is the task id. For example, running id
            // 7 with task id 7 stops the timer, while running id 3 leaves it alone.
            if (runningTask != null && ((Number) runningTask.getFirst()).longValue() == taskEntity.getId()) {
                taskTimerController.setRunning(false);
            }
            this.confirmAction.viewModel.taskRepository.updateCategory(this.confirmAction.task, taskDashboardEntry);
            this.confirmAction.viewModel.refresh(true);
        }
        return Unit.INSTANCE;
    }
}
