package in.velmevia.besuccessful.application;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.ContextThemeWrapper;

import app.base.common.di.AppComponent;
import app.base.common.di.AppModule;
import app.base.common.di.DaggerAppComponent;
import app.permission.AppLogger;
import app.base.common.prep.AppProcessLifecycleOwner;
import app.base.common.prep.ComponentCallback;
import app.base.common.utils.AppUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FcmExecutors;

import in.velmevia.besuccessful.broadcast.BootReceiver;
import in.velmevia.besuccessful.other.FEATURES;

import java.io.FileWriter;

import k1.r.p;
import k1.r.z;

import r1.d;
import r1.p.b.j;

/**
 * Application entry point. It builds the dependency component in onCreate and tracks whether the
 * app is in the foreground.
 */
public final class BeSuccessfullApplication extends Application implements p {

    public final d mainHandler = AppUtils.lazy(MainHandlerProvider.INSTANCE);
    public boolean isForeground;
    public AppComponent appComponent;

    public BeSuccessfullApplication() {
        super();
    }

    /**
     * Throws if called before onCreate has assigned the component.
     */
    public final AppComponent getAppComponent() {
        final AppComponent component = appComponent;
        if (component == null) {
            j.k("appComponent");
            throw null;
        }
        return component;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        if (AppLogger.fileLoggingEnabled) {
            try {
                FileWriter writer = AppLogger.fileWriter;
                if (writer != null) {
                    writer.write(System.currentTimeMillis() + " BeSuccessfullApplication :: onCreate\n");
                }
            } catch (Exception e) {
                AppLogger.logException(AppLogger.INSTANCE, e, null, false, 6);
            }
        }

        // Enable the boot receiver without killing the app.
        getPackageManager().setComponentEnabledSetting(new ComponentName(this, BootReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        // The module gets a context wrapped with the feature theme instead of the bare
        // application.
        final ContextThemeWrapper themedContext = new ContextThemeWrapper(this, FEATURES.GOODAPP_FEATURE.getTheme());
        final k1.r.c0 processLifecycleOwner = k1.r.c0.m;
        final AppProcessLifecycleOwner applicationProcessLifeCycleOwner = AppProcessLifecycleOwner.INSTANCE;
        final AppModule appModule = new AppModule(themedContext, processLifecycleOwner, applicationProcessLifeCycleOwner);
        FcmExecutors.a(appModule, AppModule.class);
        // This must run before the lifecycle registration and inject call below. getAppComponent
        // throws until it does.
        appComponent = new DaggerAppComponent(appModule, null);

        processLifecycleOwner.f.a(this);

        final AppComponent component = appComponent;
        if (component == null) {
            j.k("appComponent");
            throw null;
        }

        component.inject(new ComponentCallback(this));

        // Crash collection is switched on only after the component is built and injected.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
   }

    @z(k1.r.j.a.ON_STOP)
    public final void onMoveToBackground() {
        // This flag turns true on resume but false only on stop, so it stays true while the app is
        // paused.
        isForeground = false;
    }

    @z(k1.r.j.a.ON_RESUME)
    public final void onMoveToForeground() {
        isForeground = true;
    }
}
