/*
 * Handles picks from a section menu. The habit, home and system-feature ids open the matching
 * alarm category on the fragment, passing the stored callback along. The task id opens the
 * task-tracker group chooser under the stored title. A task picked there reaches the same callback
 * through TaskLabelHandler after being turned into a dashboard entry.
 */
package app.alnenix;

import app.ui.habit.AlarmCategory;
import app.ui.habit.TaskGroupType;

import in.goodapp.digitaldetox.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DashboardSectionHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    /**
     * Given to openCategory for category picks. TaskLabelHandler reads and invokes it directly for
     * task picks.
     */
    public final Function1 callback;
    public final String title;
    public final TaskDashboardFragment fragment;

    public DashboardSectionHandler(TaskDashboardFragment taskDashboardFragment, String title, Function1 callback) {
        super(1);
        this.fragment = taskDashboardFragment;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Integer num) {
        int intValue = num.intValue();
        if (intValue == R.id.action_habit) {
            TaskDashboardFragment.openCategory(this.fragment, AlarmCategory.HABIT_BUILDER, this.callback);
        } else if (intValue == R.id.action_home) {
            TaskDashboardFragment.openCategory(this.fragment, AlarmCategory.HOME_TASKER, this.callback);
        } else if (intValue == R.id.action_system_features) {
            TaskDashboardFragment.openCategory(this.fragment, AlarmCategory.SYSTEM_FEATURES, this.callback);
        }
        // This is a separate if, not part of the chain above. The chooser is opened with a null
        // group and this handler's title, and TaskLabelHandler wraps this object so it can reach
        // the callback.
        if (intValue == R.id.action_task) {
            TaskDashboardFragment taskDashboardFragment = this.fragment;
            TaskGroupType taskGroupType = TaskGroupType.TASK_TRACKER_GROUP;
            String title = this.title;
            TaskLabelHandler taskLabelHandler = new TaskLabelHandler(this);
            int requestCode = TaskDashboardFragment.REQUEST_CODE;
            taskDashboardFragment.openTaskGroup(taskGroupType, null, title, taskLabelHandler);
        }
        return Unit.INSTANCE;
    }
}
