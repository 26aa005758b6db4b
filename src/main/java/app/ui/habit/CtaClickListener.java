/*
 * Handles a tap on the habit details call-to-action button. It disables the button, then opens an
 * entry input dialog titled with the task's display name. When that dialog returns a
 * TaskDashboardEntry, it launches SaveDashboardEntryTask in the fragment's view lifecycle scope.
 * The listener passes itself to the task, so the task can reach the fragment, the task entity and
 * the index.
 */
package app.ui.habit;

import android.view.View;
import android.widget.Button;

import app.data.local.TaskDashboardEntry;
import app.data.local.TaskEntity;
import app.ui.common.entry.EntryInputDialog;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CtaClickListener implements View.OnClickListener {
    public CtaClickListener(HabitDetailsFragment fragment, TaskEntity dataSource, int index) {
        this.fragment = fragment;
        this.dataSource = dataSource;
        this.index = index;

    }

    public final void onClick(View view) {
        Button cta = HabitDetailsFragment.getViews(fragment).cta;
        Intrinsics.checkNotNullExpressionValue(cta, "views.cta");
        // Disabling the button first stops repeated taps from stacking several input dialogs;
        // nothing in this class enables it again.
        cta.setEnabled(false);
        EntryInputDialog.show(fragment.getBaseActivity(), dataSource.getDisplayName(fragment.getBaseActivity()), null, new Function1() {
            // This is the erased Function1 entry point; it casts the value and forwards it to the
            // typed overload below.
            public Object invoke(Object value) {
                this.invoke((TaskDashboardEntry) value);
                return Unit.INSTANCE;
            }

            public final void invoke(TaskDashboardEntry dashboardEntry) {
                BuildersKt.launch(fragment.getViewLifecycleScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveDashboardEntryTask(CtaClickListener.this, dashboardEntry, null));
            }
        });
    }

    public final HabitDetailsFragment fragment;
    public final TaskEntity dataSource;
    public final int index;
}
