/*
 * Builds and runs the long-press summary sheet of one dashboard task. show() lists six rows, each
 * carrying an action object built from this view model and the task. It dispatches the row the
 * user picks to that object, passing the current activity. performAction opens the task's screen.
 * refresh asks the repository to announce a change, so the dashboard reloads after pending entry
 * work.
 */
package in.velmevia.besuccessful.ui.task_calendar;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.alnenix.TaskConfirmDialogAction;
import app.alnenix.TaskSummaryActivityAction;
import app.alnenix.TaskSummaryDismissAction;
import app.alnenix.TaskSummaryEditAction;
import app.alnenix.TaskSummaryShareAction;
import app.alnenix.TaskSummaryTimerAction;
import app.alnenix.TaskTimerController;
import app.base.core.navigation.TaskIntentFactory;
import app.data.local.TaskEntity;
import app.main.core.ui.common.sheet.ActionItem;
import app.navigation.TaskLauncher;
import app.ui.habit.HabitDetailsFragment;
import app.utils.AppUtils;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The summary sheet of a task (a long press on a dashboard row): its activity, edit, share, the timer, an entry,
 * close. Each row's action is a (BaseActivity) -> Unit kept as the ActionItem's data.
 */
public final class TaskSummaryViewModel {
    public Function0<Unit> onDismiss;
    public final TaskTimerController timerController;
    public final TaskRepository taskRepository;

    public TaskSummaryViewModel(TaskRepository taskRepository, TaskTimerController timerController) {
        this.taskRepository = taskRepository;
        this.timerController = timerController;
    }

    public void show(BaseActivity activity, TaskEntity task) {
        List<ActionItem> items = new ArrayList<>();
        items.add(new ActionItem(R.string.task_activity, 0, R.id.action_activity, null, new TaskSummaryActivityAction(this, task)));
        items.add(new ActionItem(R.string.edit, 0, R.id.action_edit, null, new TaskSummaryEditAction(this, task)));
        items.add(new ActionItem(R.string.share, 0, R.id.action_share, null, new TaskSummaryShareAction(this, task)));
        // The timer row's label comes from the timer state when the sheet opens and does not
        // change while the sheet is shown.
        items.add(new ActionItem(timerController.isRunning(task) ? R.string.task_timer_stop : R.string.task_timer_start, 0, R.id.action_timer,
                null, new TaskSummaryTimerAction(this, task)));
        items.add(new ActionItem(R.string.log_entry, 0, R.id.action_log_entry, null, new TaskConfirmDialogAction(this, task)));
        items.add(new ActionItem(R.string.close, 0, R.id.action_close, null, new TaskSummaryDismissAction(this)));
        // Every item whose id equals the picked id is run. Each item's data must be a
        // (BaseActivity) -> Unit, or the cast throws.
        AppUtils.showActionSheet(activity, items, id -> {
            for (ActionItem item : items) {
                if (item.id == id) {
                    ((Function1<BaseActivity, Unit>) item.data).invoke(activity);
                }
            }
            // The callback is a Kotlin function returning Unit, so Unit.INSTANCE is returned
            // whether or not a row matched.
            return Unit.INSTANCE;
        });
    }

    /**
     * Opens the task: a habit's details, else the board of this one task. The activity, edit and share rows all
     * make this same call.
     */
    public void performAction(BaseActivity activity, TaskEntity task) {
        // A habit opens its details screen with its id in the "task_id" extra. Any other task
        // opens the dashboard with a one-element id array holding only this task, plus its display
        // name.
        Intent intent = task.isHabit()
                ? TaskIntentFactory.INSTANCE.createIntent(HabitDetailsFragment.TASK_CODE, 0, activity).putExtra("task_id", task.id)
                : TaskIntentFactory.INSTANCE.buildGroupIntent(activity, TaskLauncher.TASK_DASHBOARD, new int[]{0}, new long[]{task.id},
                task.getDisplayName(activity), true, 1);
        activity.startActivity(intent);
    }

    /** With reload, the dashboard reloads once the queued entry work is done (it shows the new entry). */
    public void refresh(boolean reload) {
        // With reload false, nothing happens.
        if (reload) {
            taskRepository.notifyChanged();
        }
    }
}
