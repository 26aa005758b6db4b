/*
 * A function of an activity that holds a summary view model and one task. When invoked, it asks
 * the view model to perform its action for that task in the given activity. TaskSummaryEditAction
 * and TaskSummaryShareAction make exactly the same call.
 */
package app.alnenix;

import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.ui.task_calendar.TaskSummaryViewModel;
import app.data.local.TaskEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskSummaryActivityAction extends Lambda<Unit> implements Function1<BaseActivity, Unit> {
    public final TaskEntity task;
    public final TaskSummaryViewModel viewModel;

    public TaskSummaryActivityAction(TaskSummaryViewModel taskSummaryViewModel, TaskEntity taskEntity) {
        super(1);
        this.viewModel = taskSummaryViewModel;
        this.task = taskEntity;
    }

    @Override
    public Unit invoke(BaseActivity baseActivity) {
        this.viewModel.performAction(baseActivity, this.task);
        return Unit.INSTANCE;
    }
}
