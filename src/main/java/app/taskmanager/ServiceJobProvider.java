/*
 * The jobs it returns have no parent, so cancelling one, as a destroyed BaseForegroundService
 * does, stops only the coroutines launched under that job.
 */
package app.taskmanager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

/**
 * A single shared provider. Every invoke makes a new job, so lazy holders do not share one.
 */
public final class ServiceJobProvider extends Lambda<CompletableJob> implements Function0<CompletableJob> {
        public static final ServiceJobProvider INSTANCE = new ServiceJobProvider();

        public ServiceJobProvider() {
            super(0);
        }

        public final CompletableJob invoke() {
            return JobKt.Job(null);
        }
    }
