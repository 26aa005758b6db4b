/*
 * Completion handler for the manager's foreground app job: whether the job finished or was
 * cancelled, and whatever the cause, it clears foregroundAppJob on the manager and logs the event.
 */
package app.taskmanager;

public final class ForegroundJobCompletion extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
    public final AlwaysRunningTaskManager manager;

    public ForegroundJobCompletion(AlwaysRunningTaskManager alwaysRunningService) {
        super(1);
        this.manager = alwaysRunningService;
    }

    public kotlin.Unit invoke(Throwable cause) {
        AlwaysRunningTaskManager manager = this.manager;
        manager.foregroundAppJob = null;
        manager.logger.log("AlwaysRunningTaskManager", "foregroundAppJob completed/cancelled");
        return kotlin.Unit.INSTANCE;
    }
}
