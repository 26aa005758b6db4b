/*
 * Dispatches a dashboard menu item id to its action on the wrapped TaskDashboardFragment.
 * Shortcut, delete, edit and group-dashboard read the current group from the fragment's view model
 * at the moment of the tap, and each handles a missing group in its own way. With no group, the
 * shortcut branch asks for the dashboard feature, group-dashboard shows an error toast, and delete
 * and edit do nothing. Dashboard and streak-board need no group. An unknown id falls to default,
 * and every path returns Unit.
 */
package app.alnenix;

import android.os.Bundle;

import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.other.FEATURES;
import in.velmevia.besuccessful.ui.task_calendar.TaskGroupEntity;

import app.base.core.navigation.TaskIntentFactory;
import app.navigation.TaskLauncher;
import app.ui.recycler.common.ConfirmationDialog;
import app.utils.AppUtils;

import in.goodapp.digitaldetox.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A Kotlin one-argument function over a menu item id; super(1) gives the Lambda base its arity.
 */
public final class DashboardMenuActionHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    /**
     * The fragment the branches read for their view model, activity, arguments and notification
     * id.
     */
    public final TaskDashboardFragment fragment;

    public DashboardMenuActionHandler(TaskDashboardFragment taskDashboardFragment) {
        super(1);
        this.fragment = taskDashboardFragment;
    }

    @Override
    public Unit invoke(Integer num) {
        int messageRes;
        int intValue = num.intValue();
        // Only the group-dashboard and streak-board branches use this factory.
        TaskIntentFactory intentFactory = TaskIntentFactory.INSTANCE;
        switch (intValue) {
            case R.id.action_create_shortcut:
                TaskDashboardFragment taskDashboardFragment = this.fragment;
                TaskDashboardViewModel viewModel = taskDashboardFragment.requireViewModel();
                TaskGroupEntity taskGroupEntity = viewModel.taskGroup;
                if (taskGroupEntity != null) {
                    BaseActivity baseActivity = taskDashboardFragment.getBaseActivity();
                    int intentCode = FEATURES.TASK_DASHBOARD.getIntentCode();
                    Bundle bundle = taskDashboardFragment.getArguments();
                    // Missing fragment arguments are replaced by an empty Bundle, so the shortcut
                    // is always built with a bundle, and the fragment's own arguments are used
                    // when present.
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    String name = taskGroupEntity.getName();
                    String id = taskGroupEntity.getId();
                    // A group with no id gets the current millisecond clock as text, such as
                    // "123456789", in place of an id.
                    AppUtils.createShortcut(baseActivity, intentCode, bundle, name,
                            R.drawable.ic_group_circles_filled_black_24dp,
                            id == null ? String.valueOf(System.currentTimeMillis()) : id);
                    break;
                } else {
                    // With no group loaded no shortcut is made, and the fragment is asked for the
                    // dashboard feature instead.
                    taskDashboardFragment.requestFeature(FEATURES.TASK_DASHBOARD);
                    break;
                }
            case R.id.action_dashboard:
                TaskDashboardFragment.openDashboard(this.fragment);
                break;
            case R.id.action_delete:
                TaskGroupEntity groupToDelete = this.fragment.requireViewModel().taskGroup;
                if (groupToDelete != null) {
                    TaskDashboardFragment deletingFragment = this.fragment;
                    // Nothing is deleted here: TaskGroupDeleteAction is handed to the dialog as
                    // the action of its yes button, with cancel as the other button.
                    ConfirmationDialog.Companion.show(deletingFragment.getBaseActivity(),
                            R.string.sure_you_want_to_delete, false, R.string.yes,
                            new TaskGroupDeleteAction(deletingFragment, groupToDelete, true),
                            R.string.cancel);
                }
                break;
            case R.id.action_edit:
                TaskDashboardFragment editingFragment = this.fragment;
                // With no group loaded (all tasks) nothing opens, as for delete: a null group would
                // open the new-group editor past its free cap (TaskGroupMenuHandler).
                if (editingFragment.requireViewModel().taskGroup != null) {
                    editingFragment.openTaskEditor(editingFragment.requireViewModel().taskGroup);
                }
                break;
            case R.id.action_group_dashboard:
                TaskDashboardFragment dashboardFragment = this.fragment;
                TaskGroupEntity group = dashboardFragment.requireViewModel().taskGroup;
                if (group != null) {
                    // The group's id set becomes a long array for the intent. A group with zero
                    // ids falls to the no-task toast instead of opening anything.
                    long[] taskIds = CollectionsKt.toLongArray(group.getTaskIds());
                    if (!(taskIds.length == 0)) {
                        BaseActivity activity = dashboardFragment.getBaseActivity();
                        int notificationId = dashboardFragment.getNotificationId();
                        String groupName = group.getName();
                        activity.startActivity(intentFactory.buildGroupIntent(activity, notificationId, new int[]{0}, taskIds, groupName, true, 2));
                        // The feature is marked used only after startActivity has been called, and
                        // the break skips the toast below.
                        activity.markFeatureUsed(FEATURES.TASK_DASHBOARD);
                        break;
                    } else {
                        messageRes = R.string.no_task_found;
                    }
                } else {
                    messageRes = R.string.some_error_occured;
                }
                // Reached only from the two failure cases: a null group gives the generic error
                // and an empty group gives no-task.
                dashboardFragment.showToast(messageRes);
                break;
            case R.id.action_streak_board:
                TaskDashboardFragment streakFragment = this.fragment;
                int requestCode = TaskDashboardFragment.REQUEST_CODE;
                BaseActivity streakActivity = streakFragment.getBaseActivity();
                // The streak board opens with the dashboard feature's theme and does not depend on
                // the current group.
                streakActivity.startActivity(intentFactory.createIntent(TaskLauncher.STREAK_BOARD, FEATURES.TASK_DASHBOARD.getTheme(), streakActivity));
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
