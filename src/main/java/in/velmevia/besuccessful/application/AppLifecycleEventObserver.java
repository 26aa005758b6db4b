/*
 * Ties app start-up and foreground/background changes to other components. The constructor
 * registers this object on the application lifecycle owner, and that owner's ON_CREATE, ON_START
 * and ON_STOP events drive the three annotated methods. On create, it starts observing the
 * preparation manager's state LiveData with a lazily built observer, then calls prepare(). On
 * start, it tells the phone usage helper and then the permission helper that the app is in the
 * foreground, and on stop it only logs. Each handler first writes a timestamped line to
 * AppLogger's file writer when logging is enabled.
 */
package in.velmevia.besuccessful.application;

import android.content.Context;

import app.base.common.alarm.AlarmScheduler;
import app.base.common.config.RemoteConfigManager;
import app.base.main.device.usage.PhoneUsageHelper;
import app.permission.AppLogger;
import app.permission.AppState;
import app.permission.PermissionManager;
import app.base.common.prep.AppProcessLifecycleOwner;
import app.base.common.prep.IntegrityVerifier;
import app.base.common.prep.ObserverAdapter;
import app.prep.task.AppPreparationManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.FileWriter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppLifecycleEventObserver implements LifecycleObserver {
    public final PhoneUsageHelper phoneUsageHelper;
    public final PermissionManager permissionHelper;
    public final AlarmScheduler alarmManager;
    public final AppPreparationManager appPreparationManager;
    public final AppProcessLifecycleOwner processLifecycleOwner;
    public final LifecycleOwner appLifecycleOwner;
    /**
     * Holds the single observer of AppState updates; Kotlin's lazy builds it on the first
     * getValue() and returns that same instance on later calls.
     */
    public final Lazy observerLazy;
    public final IntegrityVerifier integrityVerifier;

    public AppLifecycleEventObserver(final Context context, final LifecycleOwner applicationLifecycleOwner, final AppProcessLifecycleOwner processLifecyleOwner, final PhoneUsageHelper phoneUsageHelper, final PermissionManager permissionHelper,
                              final AlarmScheduler alarmManager, final AppPreparationManager appPreparationManager, final IntegrityVerifier integrityVerifier, final RemoteConfigManager remoteConfigManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(applicationLifecycleOwner, "applicationLifecycleOwner");
        Intrinsics.checkNotNullParameter(processLifecyleOwner, "processLifecyleOwner");
        Intrinsics.checkNotNullParameter(phoneUsageHelper, "phoneUsageHelper");
        Intrinsics.checkNotNullParameter(permissionHelper, "permissionHelper");
        Intrinsics.checkNotNullParameter(alarmManager, "alarmManager");
        Intrinsics.checkNotNullParameter(appPreparationManager, "appPreparationManager");
        Intrinsics.checkNotNullParameter(integrityVerifier, "integrityVerifier");
        Intrinsics.checkNotNullParameter(remoteConfigManager, "remoteConfigManager");
        this.appLifecycleOwner = applicationLifecycleOwner;
        this.processLifecycleOwner = processLifecyleOwner;
        this.phoneUsageHelper = phoneUsageHelper;
        this.permissionHelper = permissionHelper;
        this.alarmManager = alarmManager;
        this.appPreparationManager = appPreparationManager;
        this.integrityVerifier = integrityVerifier;

        // Creates the observer of the app preparation state on first use.
        final class ObserverProvider extends Lambda<Observer<AppState>> implements Function0<Observer<AppState>> {

            @Override
            public final Observer<AppState> invoke() {
                return new ObserverAdapter<>(AppLifecycleEventObserver.this);

            }

            public ObserverProvider() {
                super(0);
            }
        }
        observerLazy = LazyKt.lazy(new ObserverProvider());
        // Registered last, after every field is assigned, because LifecycleRegistry.addObserver
        // dispatches missed events synchronously: if the owner is already created or started,
        // onCreate and onMoveToForeground run inside this constructor and need observerLazy and
        // the helpers to be set.
        applicationLifecycleOwner.getLifecycle().addObserver(AppLifecycleEventObserver.this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        // Logging is best effort. A null writer skips the line, and a failed write is reported by
        // writing its message, or a placeholder when it has none, to the same writer and recording
        // it in Crashlytics. Any further failure is swallowed, so preparation below still starts.
        if (AppLogger.enabled) {
            try {
                FileWriter writer = AppLogger.writer;
                if (writer != null) {
                    writer.write(System.currentTimeMillis() + " AppLifecycleEventObserver :: onCreate app\n");
                }
            } catch (Exception e) {
                try {
                    String message = e.getMessage();
                    if (message == null) {
                        message = "No Message In Exception";
                    }
                    if (AppLogger.enabled) {
                        try {
                            FileWriter writer = AppLogger.writer;
                            if (writer != null) {
                                writer.write(System.currentTimeMillis() + " GoodAppException :: " + message + "\n");
                            }
                        } catch (Exception writeException) {
                            AppLogger.logException(writeException);
                        }
                    }
                    FirebaseCrashlytics.getInstance().recordException(e);
                } catch (Exception ignored) {
                }
            }
        }

        // Observation is bound to processLifecycleOwner, not the application owner, so LiveData
        // delivers states only while that owner is at least started and drops the observer when it
        // is destroyed; it is attached before prepare() so it is in place when preparation begins.
        appPreparationManager.stateLiveData.observe(processLifecycleOwner, (Observer) observerLazy.getValue());
        appPreparationManager.prepare();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onMoveToForeground() {

        // Unlike onCreate, a failed write here goes straight to AppLogger.logException.
        if (AppLogger.enabled) {
            try {
                FileWriter writer = AppLogger.writer;
                if (writer != null) {
                    writer.write(System.currentTimeMillis() + " AppLifecycleEventObserver :: onMoveToForeground app\n");
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
        // Only the foreground change notifies the helpers; onMoveToBackground below makes no
        // matching call.
        phoneUsageHelper.onAppForeground();
        permissionHelper.onAppForeground();

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onMoveToBackground() {
        if (AppLogger.enabled) {
            try {
                FileWriter writer = AppLogger.writer;
                if (writer != null) {
                    writer.write(System.currentTimeMillis() + " AppLifecycleEventObserver :: onMoveTobackground app\n");
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }

}
