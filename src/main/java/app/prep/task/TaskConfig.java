/*
 * Immutable pairing of a PrepTask with retryable and essential flags; a null task is rejected with
 * an exception at construction.
 */
package app.prep.task;

import kotlin.jvm.internal.Intrinsics;

public final class TaskConfig {
    public final boolean essential;

    public final boolean retryable;

    public final PrepTask task;

    public TaskConfig(PrepTask task, boolean retryable, boolean essential) {
        Intrinsics.checkNotNullParameter(task, "task");
        this.task = task;
        this.retryable = retryable;
        this.essential = essential;
    }
}
