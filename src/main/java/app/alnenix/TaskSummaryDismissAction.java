/*
 * When invoked, runs the summary view model's onDismiss callback and ignores the activity
 * argument. The field is read at call time, so a callback set after this object was built is still
 * the one used.
 */
package app.alnenix;

import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.ui.task_calendar.TaskSummaryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskSummaryDismissAction extends Lambda<Unit> implements Function1<BaseActivity, Unit> {
    public final TaskSummaryViewModel viewModel;

    public TaskSummaryDismissAction(TaskSummaryViewModel taskSummaryViewModel) {
        super(1);
        this.viewModel = taskSummaryViewModel;
    }

    @Override
    public Unit invoke(BaseActivity baseActivity) {
        Function0<Unit> onDismiss = this.viewModel.onDismiss;
        // onDismiss may be null, and then the call does nothing.
        if (onDismiss != null) {
            onDismiss.invoke();
        }
        return Unit.INSTANCE;
    }
}
