package app.alnenix;

import androidx.lifecycle.MutableLiveData;

import app.data.local.TaskEntity;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * The dashboard's task timer: the task it is set to (the payload of the row last clicked, taken by select) and
 * the one timer running (timerStore). Both are shown in the dashboard's timer bar.
 */
public final class TaskTimerController {
    public final TaskTimerStore timerStore;
    public final MutableLiveData<TaskEntity> selected = new MutableLiveData<>();
    public final MutableLiveData<Pair<Long, Long>> running = new MutableLiveData<>();
    private final Function0<Object> clickedItem;

    public TaskTimerController(TaskTimerStore timerStore, Function0<Object> clickedItem) {
        this.timerStore = timerStore;
        this.clickedItem = clickedItem;
        running.setValue(timerStore.getRunningTask());
    }

    /** Sets the timer to the clicked task; with start, also starts it. */
    public void select(boolean start) {
        Object item = clickedItem.invoke();
        if (item instanceof TaskEntity) {
            TaskEntity task = (TaskEntity) item;
            selected.setValue(task);
            if (start && !isRunning(task)) {
                toggle(task);
            }
        }
    }

    public boolean isRunning(TaskEntity task) {
        Pair<Long, Long> runningTask = timerStore.getRunningTask();
        return runningTask != null && runningTask.getFirst() == task.id;
    }

    /** Stops the task's timer if it runs, else starts it (stopping another one). */
    public void toggle(TaskEntity task) {
        if (isRunning(task)) {
            setRunning(false);
        } else {
            timerStore.start(task.id);
            selected.setValue(task);
            running.setValue(timerStore.getRunningTask());
        }
    }

    /** false stops the running timer; true starts the selected task's timer. */
    public void setRunning(boolean run) {
        TaskEntity task = selected.getValue();
        if (!run) {
            timerStore.clear();
            running.setValue(null);
        } else if (task != null && !isRunning(task)) {
            toggle(task);
        }
    }
}
