/*
 * Adds the ids of a list of picked tasks to the set returned by the group's getTaskIds, then saves
 * through the fragment's view model.
 */
package app.alnenix;

import in.velmevia.besuccessful.ui.task_calendar.TaskGroupEntity;
import app.data.local.TaskEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskGroupTaskIdsUpdater extends Lambda<Unit> implements Function1<List<? extends TaskEntity>, Unit> {
    public final TaskGroupEntity taskGroup;
    public final TaskDashboardFragment fragment;

    public TaskGroupTaskIdsUpdater(TaskDashboardFragment taskDashboardFragment, TaskGroupEntity taskGroupEntity) {
        super(1);
        this.fragment = taskDashboardFragment;
        this.taskGroup = taskGroupEntity;
    }

    @Override
    public Unit invoke(List<? extends TaskEntity> list) {
        Set<Long> taskIds = this.taskGroup.getTaskIds();
        // Presized to the list's size. For example, tasks with ids 4, 9 and 4 give [4, 9, 4], and
        // addAll on a set keeps 4 and 9 once each.
        ArrayList<Long> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (TaskEntity task : list) {
            ids.add(Long.valueOf(task.id));
        }
        taskIds.addAll(ids);
        TaskDashboardViewModel viewModel = this.fragment.requireViewModel();
        // Save runs even for an empty list, when no ids were added.
        viewModel.save();
        return Unit.INSTANCE;
    }
}
