package app.taskmanager;

/**
 * Runs on normal completion and on cancellation alike. The cause is not examined, and the job
 * reference is always cleared.
 */
public final class ForegroundJobCompletion extends r1.p.b.k implements r1.p.a.l<Throwable, r1.k> {
    public final AlwaysRunningTaskManager manager;

    public ForegroundJobCompletion(AlwaysRunningTaskManager alwaysRunningService) {
        super(1);
        this.manager = alwaysRunningService;
    }

    public r1.k invoke(Throwable cause) {
        AlwaysRunningTaskManager manager = this.manager;
        manager.foregroundAppJob = null;
        manager.logger.log("AlwaysRunningTaskManager", "foregroundAppJob completed/cancelled");
        return r1.k.a;
    }
}
