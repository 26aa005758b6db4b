/*
 * Keeps the dashboard's state across view rebuilds. The constructor reads the board ids and the
 * group id from the arguments. load refills the group list, picks the shown tasks and asks the
 * repository for their entries since local midnight. selectGroup and save both end in load. The
 * timer controller takes the task to select from the last clicked row.
 */
package app.alnenix;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.components.list.TaskClickData;
import app.data.local.TaskDashboardEntry;
import app.data.local.TaskEntity;
import in.velmevia.besuccessful.ui.task_calendar.TaskGroupEntity;
import in.velmevia.besuccessful.ui.task_calendar.TaskGroupStore;
import in.velmevia.besuccessful.ui.task_calendar.TaskRepository;
import kotlin.collections.ArraysKt;

/**
 * The dashboard's state: its groups (taskList), the group shown (taskGroup; null = all tasks), the tasks shown
 * and today's entries of them, and the task timer.
 */
public final class TaskDashboardViewModel extends ViewModel {
    public TaskGroupEntity taskGroup;
    public final TaskGroupList taskList = new TaskGroupList();
    public final TaskTimerController timerController;
    /** The row clicked last (the timer's select takes its task). */
    public TaskClickData clicked;
    public final MutableLiveData<List<TaskEntity>> tasks = new MutableLiveData<>();
    public final MutableLiveData<List<TaskDashboardEntry>> todayEntries = new MutableLiveData<>();
    public final TaskRepository repository;
    public final TaskGroupStore groupStore;
    /** A group board (opened for a group's task ids) shows only these; null = the dashboard. */
    private final long[] boardTaskIds;

    public TaskDashboardViewModel(TaskRepository repository, TaskGroupStore groupStore, TaskTimerStore timerStore, Bundle arguments) {
        this.repository = repository;
        this.groupStore = groupStore;
        // The supplier reads clicked each time it is called, so it yields the most recently
        // clicked row's data, or null before any click.
        this.timerController = new TaskTimerController(timerStore, () -> clicked == null ? null : clicked.data);
        // Present only on a group board; in load these ids take the place of the group filter.
        this.boardTaskIds = arguments == null ? null : arguments.getLongArray("task_ids");
        String groupId = arguments == null ? null : arguments.getString("group_id");
        // An id the store no longer finds leaves taskGroup null, which means the all-tasks view.
        this.taskGroup = groupId == null ? null : groupStore.find(groupId);
    }

    public boolean isGroupBoard() {
        return boardTaskIds != null;
    }

    /** Reads the groups and the shown tasks again; today's entries follow from the background. */
    public void load() {
        taskList.setValue(groupStore.getAll());
        // A group deleted elsewhere falls back to all tasks instead of leaving a stale filter.
        if (taskGroup != null && taskGroup.getId() != null && groupStore.find(taskGroup.getId()) == null) {
            taskGroup = null; // deleted
        }
        List<TaskEntity> shown = new ArrayList<>();
        for (TaskEntity task : repository.getActiveTasks()) {
            // A board's ids win. Otherwise all active tasks are shown when no group is selected,
            // or only the group's members when one is.
            if (boardTaskIds != null ? ArraysKt.contains(boardTaskIds, task.id) : taskGroup == null || taskGroup.getTaskIds().contains(task.id)) {
                shown.add(task);
            }
        }
        tasks.setValue(shown);
        // Requests entries from local midnight with no end bound, delivered into todayEntries,
        // which the fragment observes to redraw the rows.
        repository.loadEntries(TaskRepository.idsOf(shown), startOfToday(), Long.MAX_VALUE, todayEntries::setValue);
    }

    public void selectGroup(TaskGroupEntity group) {
        taskGroup = group;
        load();
    }

    /** Stores the shown group (with the ids added to it) and shows the result. */
    public void save() {
        // The all-tasks view has nothing to store, but load still runs.
        if (taskGroup != null) {
            groupStore.save(taskGroup);
        }
        load();
    }

    /**
     * Returns local midnight today in the default time zone. For example, at 14:30 it returns
     * today's 00:00:00.000 as epoch milliseconds.
     */
    public static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
