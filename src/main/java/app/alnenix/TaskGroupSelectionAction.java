/*
 * Runs for a clicked task item. If the item's data is a TaskEntity, it calls select(false) on the
 * view model's timer controller. Otherwise it shows the generic error toast.
 */
package app.alnenix;

import app.components.list.TaskClickData;
import app.data.local.TaskEntity;

import in.goodapp.digitaldetox.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TaskGroupSelectionAction extends Lambda<Unit> implements Function0<Unit> {
    public final TaskClickData item;
    public final TaskDashboardFragment fragment;

    public TaskGroupSelectionAction(TaskDashboardFragment taskDashboardFragment, TaskClickData taskClickData) {
        super(0);
        this.fragment = taskDashboardFragment;
        this.item = taskClickData;
    }

    @Override
    public Unit invoke() {
        TaskEntity handledTask;
        Object obj = this.item.data;
        // Any data that is not a TaskEntity, including null, is treated as missing, so the cast
        // below cannot throw.
        if (!(obj instanceof TaskEntity)) {
            obj = null;
        }
        TaskEntity taskEntity = (TaskEntity) obj;
        if (taskEntity != null) {
            TaskDashboardViewModel viewModel = this.fragment.requireViewModel();
            viewModel.timerController.select(false);
            handledTask = taskEntity;
        } else {
            handledTask = null;
        }
        // handledTask is null only when the data was not a task, so the timer call and the toast
        // never both run.
        if (handledTask == null) {
            this.fragment.showToast(R.string.some_error_occured);
        }
        return Unit.INSTANCE;
    }
}
