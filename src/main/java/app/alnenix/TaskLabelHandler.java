/*
 * Turns the task picked in the task-group chooser into a dashboard entry with
 * AppUtils.toDashboardEntry. It passes that entry to the callback the owning
 * DashboardSectionHandler was built with.
 */
package app.alnenix;

import app.data.local.TaskEntity;
import app.utils.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskLabelHandler extends Lambda<Unit> implements Function1<TaskEntity, Unit> {
    public final DashboardSectionHandler sectionHandler;

    public TaskLabelHandler(DashboardSectionHandler dashboardSectionHandler) {
        super(1);
        this.sectionHandler = dashboardSectionHandler;
    }

    @Override
    public Unit invoke(TaskEntity taskEntity) {
        this.sectionHandler.callback.invoke(AppUtils.toDashboardEntry(taskEntity));
        return Unit.INSTANCE;
    }
}
