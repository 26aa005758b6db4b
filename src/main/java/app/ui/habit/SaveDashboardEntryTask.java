/*
 * A coroutine body written against SuspendLambda. create makes a fresh instance bound to the
 * caller's continuation, invoke runs it straight through, and invokeSuspend does all the work
 * without suspending. It reads the habit and the day offset from the CtaClickListener that
 * launched it.
 */
package app.ui.habit;

import app.data.local.TaskDashboardEntry;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stores the entry of the CTA's habit for its day (index: days before today), then refreshes the details. A
 * cancelled dialog (null entry) stores nothing and only makes the CTA usable again.
 */
public final class SaveDashboardEntryTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final CtaClickListener listener;
    private final TaskDashboardEntry entry;

    public SaveDashboardEntryTask(CtaClickListener listener, TaskDashboardEntry entry, Continuation<?> completion) {
        super(2, (Continuation<Object>) completion);
        this.listener = listener;
        this.entry = entry;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SaveDashboardEntryTask(listener, entry, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((SaveDashboardEntryTask) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        HabitDetailsFragment fragment = listener.fragment;
        if (entry == null) {
            fragment.refresh();
            return Unit.INSTANCE;
        }
        entry.task = listener.dataSource.id;
        // Index counts days back from now. For example, index 2 gives now minus 172,800,000 ms,
        // the same clock time two days earlier.
        entry.timestamp = System.currentTimeMillis() - listener.index * DAY;
        // refresh runs once the repository reports the entry stored. It shows the new count and
        // re-enables the CTA.
        fragment.repository.addEntry(entry, fragment::refresh);
        fragment.repository.notifyChanged();
        return Unit.INSTANCE;
    }
}
