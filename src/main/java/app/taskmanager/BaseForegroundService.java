/*
 * Gives a lifecycle-aware service a coroutine scope tied to that service's life. serviceJob lazily
 * creates a job with no parent, and serviceScope lazily combines that job with the main
 * dispatcher. onDestroy cancels the job, which cancels every coroutine launched in the scope.
 * openAppIntent wraps an activity intent, tagged with where it was opened from, as a
 * notification's tap action.
 */
package app.taskmanager;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.lifecycle.LifecycleService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/** Base of the foreground service: its coroutine scope, cancelled with the service, and the notification's tap intent. */
public class BaseForegroundService extends LifecycleService {

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancels the job that serviceScope is built on. Because it is lazy, calling getValue
            // here creates the job if nothing used it yet.
            ((CompletableJob) serviceJob.getValue()).cancel(null);
        }

        public final PendingIntent openAppIntent(Intent intent) {
            // A null intent throws a NullPointerException here, before putExtra is reached.
            Intrinsics.checkNotNullParameter(intent, "intent");
            intent.putExtra("opened_from", "always_running_notif");
            // An existing matching intent has its extras replaced rather than kept; Android 12+
            // requires FLAG_IMMUTABLE.
            return PendingIntent.getActivity(this, -1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }


        public final Lazy serviceJob = LazyKt.lazy(ServiceJobProvider.INSTANCE);

        /**
         * Coroutines launched in this scope run on the main thread unless they switch dispatcher.
         */
        public final Lazy serviceScope = LazyKt.lazy(new ServiceScopeProvider());
        
        final class ServiceScopeProvider extends Lambda<CoroutineScope> implements Function0<CoroutineScope> {
            public ServiceScopeProvider() {
                super(0);
            }

            public CoroutineScope invoke() {
                // Each service instance gets its own lazily built scope, tied to that instance's
                // job.
                return CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus((CompletableJob) BaseForegroundService.this.serviceJob.getValue()));
            }
        }
    }
