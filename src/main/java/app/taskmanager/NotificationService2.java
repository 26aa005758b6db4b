package app.taskmanager;

import android.app.PendingIntent;
import android.content.Intent;

import app.base.main.utils.AppUtils;

import d1.a.j0;
import d1.a.p;
import d1.a.x;
import d1.a.z;

import k1.r.u;

import r1.p.b.j;

public class NotificationService2 extends u {

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancels the job that serviceScope is built on. Because it is lazy, calling getValue
            // here creates the job if nothing used it yet.
            AppUtils.cancelJob((p)primaryDispatcher.getValue(), null, 1, null);
        }

        public final PendingIntent openAppIntent(Intent intent) {
            j.e(intent, "intent");
            intent.putExtra("opened_from", "always_running_notif");
            // 134217728 is FLAG_UPDATE_CURRENT, so an existing matching intent has its extras
            // replaced rather than kept.
            return PendingIntent.getActivity(this, -1, intent, 134217728);
        }


        public final r1.d primaryDispatcher = AppUtils.lazyOf(PrimaryDispatcherProvider.INSTANCE);

        public final r1.d serviceScope = AppUtils.lazyOf(new ServiceScopeProvider());
        
        final class ServiceScopeProvider extends r1.p.b.k implements r1.p.a.a<z> {
            public ServiceScopeProvider() {
                super(0);
            }

            public z invoke() {
                x dispatcher = j0.a;
                // Each service instance gets its own lazily built scope, tied to that instance's
                // job.
                return AppUtils.createScope(d1.a.a.m.b_4.plus((p) NotificationService2.this.primaryDispatcher.getValue()));
            }
        }
    }
