/*
 * Handles the add menu. The task id opens the fragment's task dialog. The task-group id opens the
 * group editor with null when creation is allowed, and otherwise shows an upgrade prompt for the
 * dashboard feature with a pro-only message.
 */
package app.alnenix;

import in.velmevia.besuccessful.other.FEATURES;

import in.goodapp.digitaldetox.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskGroupMenuHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final TaskDashboardFragment fragment;

    public TaskGroupMenuHandler(TaskDashboardFragment taskDashboardFragment) {
        super(1);
        this.fragment = taskDashboardFragment;
    }

    @Override
    public Unit invoke(Integer num) {
        boolean canCreate;
        int intValue = num.intValue();
        if (intValue == R.id.action_task) {
            this.fragment.showTaskDialog();
        } else if (intValue == R.id.action_task_group) {
            TaskDashboardFragment taskDashboardFragment = this.fragment;
            // Free users may create up to two groups; more need the feature unlocked
            canCreate = taskDashboardFragment.requireViewModel().taskList.getList().size() < 2
                    || taskDashboardFragment.getBillingState().isUnlocked(FEATURES.TASK_DASHBOARD);
            if (canCreate) {
                taskDashboardFragment.openTaskEditor(null);
            } else {
                taskDashboardFragment.getBaseActivity().showUpgradePrompt(FEATURES.TASK_DASHBOARD, R.string.only_pro_users_can_create_more);
            }
        }
        return Unit.INSTANCE;
    }
}
