/*
 * Maps a section menu id to one of three alarm categories and opens that category on the fragment,
 * forwarding the stored callback to receive the result. Any other id, including a task id, does
 * nothing and still returns Unit.
 */
package app.alnenix;

import app.ui.habit.AlarmCategory;

import in.goodapp.digitaldetox.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DashboardSectionSelector extends Lambda<Unit> implements Function1<Integer, Unit> {
    /**
     * Passed unchanged to openCategory; this class never invokes it itself.
     */
    public final Function1 callback;
    public final TaskDashboardFragment fragment;

    public DashboardSectionSelector(TaskDashboardFragment taskDashboardFragment, Function1 callback) {
        super(1);
        this.fragment = taskDashboardFragment;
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
        return Unit.INSTANCE;
    }
}
