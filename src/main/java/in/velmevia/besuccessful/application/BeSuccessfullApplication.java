/*
 * Application entry point that builds the Dagger AppComponent in onCreate and tracks whether the
 * process is in the foreground. onCreate logs, enables BootReceiver, and builds the component from
 * an AppModule holding a themed context and both process lifecycle owners. It then registers this
 * object on ProcessLifecycleOwner, injects a ComponentCallback, and finally enables Crashlytics
 * collection. getAppComponent is usable only after onCreate has assigned the component.
 */
package in.velmevia.besuccessful.application;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.ContextThemeWrapper;

import app.di.AppComponent;
import app.base.common.di.AppModule;
import app.di.DaggerAppComponent;
import app.permission.AppLogger;
import app.base.common.prep.AppProcessLifecycleOwner;
import app.base.common.prep.ComponentCallback;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.velmevia.besuccessful.broadcast.BootReceiver;
import in.velmevia.besuccessful.other.FEATURES;

import java.io.FileWriter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class BeSuccessfullApplication extends Application implements LifecycleObserver, Configuration.Provider {

    /**
     * Created on the first getValue() from MainHandlerProvider, giving one Handler on the main
     * looper.
     */
    public final Lazy mainHandler = LazyKt.lazy(MainHandlerProvider.INSTANCE);
    /**
     * Set true on process ON_RESUME and false on ON_STOP, so it stays true between pause and stop.
     */
    public boolean isForeground;
    public AppComponent appComponent;

    public BeSuccessfullApplication() {
        super();
    }

    /**
     * Throws an uninitialized-property exception instead of returning null when called before
     * onCreate has built the component.
     */
    public final AppComponent getAppComponent() {
        final AppComponent component = appComponent;
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appComponent");
            throw null;
        }
        return component;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        if (AppLogger.enabled) {
            try {
                FileWriter writer = AppLogger.writer;
                if (writer != null) {
                    writer.write(System.currentTimeMillis() + " BeSuccessfullApplication :: onCreate\n");
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }

        // Enable the boot receiver without killing the app.
        getPackageManager().setComponentEnabledSetting(new ComponentName(this, BootReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        // Dependencies built from AppModule receive this wrapper, so resources they resolve
        // through it use the theme from FEATURES.GOODAPP_FEATURE.
        final ContextThemeWrapper themedContext = new ContextThemeWrapper(this, FEATURES.GOODAPP_FEATURE.getTheme());
        final LifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
        final AppProcessLifecycleOwner applicationProcessLifeCycleOwner = AppProcessLifecycleOwner.INSTANCE;
        final AppModule appModule = new AppModule(themedContext, processLifecycleOwner, applicationProcessLifeCycleOwner);
        appComponent = DaggerAppComponent.builder().appModule(appModule).build();

        // Added after appComponent is set; registration can call onMoveToForeground at once if the
        // process is already resumed.
        processLifecycleOwner.getLifecycle().addObserver(this);

        final AppComponent component = appComponent;
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appComponent");
            throw null;
        }

        // The component exists by now, so ComponentCallback gets its dependencies from the graph
        // just built.
        component.inject(new ComponentCallback(this));

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
   }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onMoveToBackground() {
        isForeground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onMoveToForeground() {
        isForeground = true;
    }

    /** WorkManager starts on first use with its default configuration (AlwaysRunningSetup's periodic worker). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
