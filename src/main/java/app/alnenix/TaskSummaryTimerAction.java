/*
 * When invoked, toggles the view model's timer controller for the stored task and ignores the
 * activity argument. Nothing else on the view model is touched, so any refresh after the toggle
 * has to come from elsewhere.
 */
package app.alnenix;

import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.ui.task_calendar.TaskSummaryViewModel;
import app.data.local.TaskEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskSummaryTimerAction extends Lambda<Unit> implements Function1<BaseActivity, Unit> {
    public final TaskEntity task;
    public final TaskSummaryViewModel viewModel;

    public TaskSummaryTimerAction(TaskSummaryViewModel taskSummaryViewModel, TaskEntity taskEntity) {
        super(1);
        this.viewModel = taskSummaryViewModel;
        this.task = taskEntity;
    }

    @Override
    public Unit invoke(BaseActivity baseActivity) {
        this.viewModel.timerController.toggle(this.task);
        return Unit.INSTANCE;
    }
}
