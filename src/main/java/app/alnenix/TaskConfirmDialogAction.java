/*
 * Given an activity, opens an entry input dialog titled for the stored task, with null as its
 * second argument. The dialog's result goes to a TaskCompletionHandler built on this object.
 */
package app.alnenix;

import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.ui.task_calendar.TaskSummaryViewModel;
import app.data.local.TaskEntity;

import app.ui.common.entry.EntryInputDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskConfirmDialogAction extends Lambda<Unit> implements Function1<BaseActivity, Unit> {
    /**
     * TaskCompletionHandler reads this field back together with viewModel, so both must stay set
     * while that handler can still run.
     */
    public final TaskEntity task;
    public final TaskSummaryViewModel viewModel;

    public TaskConfirmDialogAction(TaskSummaryViewModel taskSummaryViewModel, TaskEntity taskEntity) {
        super(1);
        this.viewModel = taskSummaryViewModel;
        this.task = taskEntity;
    }

    @Override
    public Unit invoke(BaseActivity baseActivity) {
        EntryInputDialog.show(baseActivity, this.task.getDialogTitle(baseActivity), null, new TaskCompletionHandler(this));
        return Unit.INSTANCE;
    }
}
