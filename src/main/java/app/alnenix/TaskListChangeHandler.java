/*
 * Forwards a list of tasks to TaskNotifier, using the fragment's activity and notification id,
 * with null as the last argument.
 */
package app.alnenix;

import app.data.local.TaskEntity;
import app.main.core.tasks.TaskNotifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskListChangeHandler extends Lambda<Unit> implements Function1<List<? extends TaskEntity>, Unit> {
    public final TaskDashboardFragment fragment;

    public TaskListChangeHandler(TaskDashboardFragment taskDashboardFragment) {
        super(1);
        this.fragment = taskDashboardFragment;
    }

    @Override
    public Unit invoke(List<? extends TaskEntity> list) {
        // An empty list makes no notifier call at all. A list of one or more tasks is passed
        // whole, in its given order.
        if (!list.isEmpty()) {
            TaskNotifier taskNotifier = TaskNotifier.INSTANCE;
            TaskDashboardFragment taskDashboardFragment = this.fragment;
            taskNotifier.notifyTasks(taskDashboardFragment.getBaseActivity(), taskDashboardFragment.getNotificationId(), list, null);
        }
        return Unit.INSTANCE;
    }
}
