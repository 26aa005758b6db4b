/*
 * Observer for app usage permission changes that ignores the value it receives, logs the change
 * and asks the shared AlwaysRunningTaskManager to update its jobs.
 */
package app.taskmanager;

import androidx.lifecycle.Observer;

public final class PermissionObserver<T> implements Observer {
        public final AlwaysRunningTaskManager manager;

        public PermissionObserver(AlwaysRunningTaskManager alwaysRunningService) {
            this.manager = alwaysRunningService;
        }

        public final void onChanged(Object obj) {
            this.manager.logger.log("AlwaysRunningTaskManager", "permissionHelper updated");
            this.manager.updateJobs();
        }
    }
