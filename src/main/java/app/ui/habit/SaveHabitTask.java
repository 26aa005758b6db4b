/*
 * A coroutine body in SuspendLambda form. create binds a new instance to the continuation, invoke
 * runs it, and invokeSuspend stores the editor's habit without suspending.
 */
package app.ui.habit;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Stores the editor's habit (background) and announces it, so the dashboard shows it. */
public final class SaveHabitTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final HabitEditorFragment editor;

    public SaveHabitTask(HabitEditorFragment editor, Continuation<?> completion) {
        super(2, (Continuation<Object>) completion);
        this.editor = editor;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SaveHabitTask(editor, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((SaveHabitTask) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows any failure the coroutine was resumed with, before any write happens.
        ResultKt.throwOnFailure(result);
        editor.repository.saveTask(editor.habit);
        // The change is announced only after the save call, so observers reload a list that
        // includes this habit.
        editor.repository.notifyChanged();
        return Unit.INSTANCE;
    }
}
