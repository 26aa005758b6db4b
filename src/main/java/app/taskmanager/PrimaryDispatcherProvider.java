package app.taskmanager;

import app.base.main.utils.AppUtils;

import d1.a.p;

/**
 * A single shared provider. Every invoke makes a new job, so lazy holders do not share one.
 */
public final class PrimaryDispatcherProvider extends r1.p.b.k implements r1.p.a.a<p> {
        public static final PrimaryDispatcherProvider INSTANCE = new PrimaryDispatcherProvider();

        public PrimaryDispatcherProvider() {
            super(0);
        }

        public final p invoke() {
            return AppUtils.newJob(null, 1, null);
        }
    }
