package app.taskmanager;

import k1.r.y;

/**
 * Any update of the permission data recomputes the jobs. The passed value is ignored.
 */
public final class PermissionObserver<T> implements y {
        public final AlwaysRunningTaskManager manager;

        public PermissionObserver(AlwaysRunningTaskManager alwaysRunningService) {
            this.manager = alwaysRunningService;
        }

        public final void a(Object obj) {
            this.manager.logger.log("AlwaysRunningTaskManager", "permissionHelper updated");
            this.manager.updateJobs();
        }
    }
