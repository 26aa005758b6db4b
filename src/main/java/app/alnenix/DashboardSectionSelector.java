package app.alnenix;

import app.ui.habit.AlarmCategory;

import in.goodapp.digitaldetox.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a menu item id to an alarm category and opens it, passing the caller's callback through
 * unchanged. Ids other than these three do nothing.
 */
public final class DashboardSectionSelector extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final /* synthetic */ Function1 $callback;
    public final /* synthetic */ TaskDashboardFragment this$0;

    public DashboardSectionSelector(TaskDashboardFragment taskDashboardFragment, Function1 callback) {
        super(1);
        this.this$0 = taskDashboardFragment;
        this.$callback = callback;
    }

    @Override
    public Unit invoke(Integer num) {
        // Unboxing throws if a null id is passed.
        int intValue = num.intValue();
        if (intValue == R.id.action_habit) {
            TaskDashboardFragment.openCategory(this.this$0, AlarmCategory.HABIT_BUILDER, this.$callback);
        } else if (intValue == R.id.action_home) {
            TaskDashboardFragment.openCategory(this.this$0, AlarmCategory.HOME_TASKER, this.$callback);
        } else if (intValue == R.id.action_system_features) {
            TaskDashboardFragment.openCategory(this.this$0, AlarmCategory.SYSTEM_FEATURES, this.$callback);
        }
        return Unit.INSTANCE;
    }
}
