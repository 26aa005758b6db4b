package app.taskmanager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

/**
 * A single shared provider. Every invoke makes a new job, so lazy holders do not share one.
 */
public final class PrimaryDispatcherProvider extends Lambda<CompletableJob> implements Function0<CompletableJob> {
        public static final PrimaryDispatcherProvider INSTANCE = new PrimaryDispatcherProvider();

        public PrimaryDispatcherProvider() {
            super(0);
        }

        public final CompletableJob invoke() {
            return JobKt.Job(null);
        }
    }
