/*
 * Holds a summary view model and a task, and when given an activity calls performAction for that
 * task. The body is identical to TaskSummaryActivityAction and TaskSummaryEditAction, so for the
 * same view model and task the three make the same call.
 */
package app.alnenix;

import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.ui.task_calendar.TaskSummaryViewModel;
import app.data.local.TaskEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskSummaryShareAction extends Lambda<Unit> implements Function1<BaseActivity, Unit> {
    public final TaskEntity task;
    public final TaskSummaryViewModel viewModel;

    public TaskSummaryShareAction(TaskSummaryViewModel taskSummaryViewModel, TaskEntity taskEntity) {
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
