package in.velmevia.besuccessful.application;

import android.content.Context;

import app.base.common.alarm.AlarmScheduler;
import app.base.common.config.RemoteConfigManager;
import app.base.common.data.usage.PhoneUsageHelper;
import app.permission.AppLogger;
import app.permission.AppState;
import app.permission.PermissionManager;
import app.base.common.prep.AppProcessLifecycleOwner;
import app.base.common.prep.IntegrityVerifier;
import app.base.common.prep.ObserverAdapter;
import app.prep.task.AppPreparationManager;
import app.base.common.utils.AppUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.FileWriter;

import k1.r.j;
import k1.r.p;
import k1.r.q;
import k1.r.y;
import k1.r.z;

import r1.d;

/**
 * Receives application lifecycle events, writes each one to the file log when that is enabled, and
 * starts app preparation on create. The constructor registers the instance, so building it is
 * enough to receive events.
 */
public final class AppLifecycleEventObserver implements p {
    public final PhoneUsageHelper phoneUsageHelper;
    public final PermissionManager permissionHelper;
    public final AlarmScheduler alarmManager;
    public final AppPreparationManager appPreparationManager;
    public final AppProcessLifecycleOwner processLifecycleOwner;
    public final q appLifecycleOwner;
    public final d observerLazy;
    public final IntegrityVerifier integrityVerifier;

    public AppLifecycleEventObserver(final Context context, final q applicationLifecycleOwner, final AppProcessLifecycleOwner processLifecyleOwner, final PhoneUsageHelper phoneUsageHelper, final PermissionManager permissionHelper,
                              final AlarmScheduler alarmManager, final AppPreparationManager appPreparationManager, final IntegrityVerifier integrityVerifier, final RemoteConfigManager remoteConfigManager) {
        // Every argument is null-checked, including context and remoteConfigManager, although
        // neither is kept.
        r1.p.b.j.e(context, "context");
        r1.p.b.j.e(applicationLifecycleOwner, "applicationLifecycleOwner");
        r1.p.b.j.e(processLifecyleOwner, "processLifecyleOwner");
        r1.p.b.j.e(phoneUsageHelper, "phoneUsageHelper");
        r1.p.b.j.e(permissionHelper, "permissionHelper");
        r1.p.b.j.e(alarmManager, "alarmManager");
        r1.p.b.j.e(appPreparationManager, "appPreparationManager");
        r1.p.b.j.e(integrityVerifier, "integrityVerifier");
        r1.p.b.j.e(remoteConfigManager, "remoteConfigManager");
        this.appLifecycleOwner = applicationLifecycleOwner;
        this.processLifecycleOwner = processLifecyleOwner;
        this.phoneUsageHelper = phoneUsageHelper;
        this.permissionHelper = permissionHelper;
        this.alarmManager = alarmManager;
        this.appPreparationManager = appPreparationManager;
        this.integrityVerifier = integrityVerifier;

        // Creates the observer of the app preparation state on first use.
        final class ObserverProvider extends r1.p.b.k implements r1.p.a.a<y<AppState>> {

            @Override
            public final y<AppState> invoke() {
                return new ObserverAdapter<>(AppLifecycleEventObserver.this);

            }

            public ObserverProvider() {
                super(0);
            }
        }
        // The state observer is not built here. onCreate fetches it through getValue on the lazy
        // holder.
        observerLazy = AppUtils.lazy(new ObserverProvider());
        // This stays last so that every field is assigned before this object is handed to the
        // lifecycle.
        applicationLifecycleOwner.getLifecycle().a(AppLifecycleEventObserver.this);
    }

    @z(j.a.ON_CREATE)
    public final void onCreate() {
        // A failed log write must not stop startup. The error is written to the file log if
        // possible and then reported to Crashlytics, and any failure while reporting is swallowed.
        if (AppLogger.fileLoggingEnabled) {
            try {
                FileWriter writer = AppLogger.fileWriter;
                if (writer != null) {
                    writer.write(System.currentTimeMillis() + " AppLifecycleEventObserver :: onCreate app\n");
                }
            } catch (Exception e) {
                try {
                    String message = e.getMessage();
                    if (message == null) {
                        message = "No Message In Exception";
                    }
                    if (AppLogger.fileLoggingEnabled) {
                        try {
                            FileWriter writer = AppLogger.fileWriter;
                            if (writer != null) {
                                writer.write(System.currentTimeMillis() + " GoodAppException :: " + message + "\n");
                            }
                        } catch (Exception writeException) {
                            AppLogger.logException(AppLogger.INSTANCE, writeException, null, false, 6);
                        }
                    }
                    FirebaseCrashlytics.getInstance().recordException(e);
                } catch (Exception ignored) {
                }
            }
        }

        // The observer is bound to the process lifecycle owner, not the application one, and is
        // attached before prepare() runs so it is in place when preparation starts.
        appPreparationManager.stateLiveData.f(processLifecycleOwner, (y) observerLazy.getValue());
        appPreparationManager.prepare();
    }

    @z(j.a.ON_START)
    public final void onMoveToForeground() {

        if (AppLogger.fileLoggingEnabled) {
            try {
                FileWriter writer = AppLogger.fileWriter;
                if (writer != null) {
                    writer.write(System.currentTimeMillis() + " AppLifecycleEventObserver :: onMoveToForeground app\n");
                }
            } catch (Exception e) {
                AppLogger.logException(AppLogger.INSTANCE, e, null, false, 6);
            }
        }
        // Both helpers are notified on every return to the foreground, in this order.
        phoneUsageHelper.onAppForeground();
        permissionHelper.onAppForeground();

    }

    @z(j.a.ON_STOP)
    public final void onMoveToBackground() {
        // Going to the background only writes a log line. No helper is notified.
        if (AppLogger.fileLoggingEnabled) {
            try {
                FileWriter writer = AppLogger.fileWriter;
                if (writer != null) {
                    writer.write(System.currentTimeMillis() + " AppLifecycleEventObserver :: onMoveTobackground app\n");
                }
            } catch (Exception e) {
                AppLogger.logException(AppLogger.INSTANCE, e, null, false, 6);
            }
        }
    }

}
