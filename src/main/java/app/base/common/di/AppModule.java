package app.base.common.di;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;

import javax.inject.Provider;
import javax.inject.Singleton;

import app.analytics.AnalyticsManager;
import app.base.common.alarm.AlarmScheduler;
import app.base.common.config.RemoteConfigManager;
import app.base.common.prep.AppProcessLifecycleOwner;
import app.base.common.prep.IntegrityVerifier;
import app.base.main.device.usage.PhoneUsageHelper;
import app.data.DbHelper;
import app.database.migrations.AppRepository;
import app.permission.AppLogger;
import app.permission.PermissionManager;
import app.prefs.Prefs;
import app.prep.task.AppPreparationManager;
import app.prep.task.PrepTaskFactory;
import dagger.Module;
import dagger.Provides;
import in.velmevia.besuccessful.application.AppLifecycleEventObserver;
import in.velmevia.besuccessful.repository.AffirmationDatabase;
import in.velmevia.besuccessful.repository.AppDatabase;
import in.velmevia.besuccessful.repository.DictionaryDatabase;
import in.velmevia.besuccessful.repository.FactsDatabase;
import in.velmevia.besuccessful.repository.GkQuestionsDatabase;
import in.velmevia.besuccessful.repository.LifehackDatabase;
import in.velmevia.besuccessful.repository.MotivationQuoteDatabase;
import in.velmevia.besuccessful.repository.VocabDatabase;

/** Application-wide bindings; the Application passes its themed context and both lifecycle owners. */
@Module
public class AppModule {
    /** File names of the prepackaged content databases (deleted on an app update, see AppPreparationManager). */
    public static final String[] CONTENT_DATABASES = {AffirmationDatabase.NAME, DictionaryDatabase.NAME, FactsDatabase.NAME,
            GkQuestionsDatabase.NAME, LifehackDatabase.NAME, MotivationQuoteDatabase.NAME, VocabDatabase.NAME};

    private final Context context;
    private final LifecycleOwner processLifecycleOwner;
    private final AppProcessLifecycleOwner appProcessLifecycleOwner;

    public AppModule(Context context, LifecycleOwner processLifecycleOwner, AppProcessLifecycleOwner appProcessLifecycleOwner) {
        this.context = context;
        this.processLifecycleOwner = processLifecycleOwner;
        this.appProcessLifecycleOwner = appProcessLifecycleOwner;
    }

    @Provides
    Context context() {
        return context;
    }

    @Provides
    LifecycleOwner processLifecycleOwner() {
        return processLifecycleOwner;
    }

    @Provides
    AppProcessLifecycleOwner appProcessLifecycleOwner() {
        return appProcessLifecycleOwner;
    }

    @Provides
    AppLogger logger() {
        return AppLogger.INSTANCE;
    }

    @Provides
    PermissionManager permissionManager() {
        PermissionManager.INSTANCE.setContext(context);
        return PermissionManager.INSTANCE;
    }

    @Provides
    AnalyticsManager analyticsManager() {
        return AnalyticsManager.INSTANCE;
    }

    @Provides
    @Singleton
    Gson gson() {
        return new Gson();
    }

    @Provides
    @Singleton
    AppPreparationManager appPreparationManager(Provider<AppLogger> logger, Provider<Context> context, Provider<Prefs> prefs, Provider<DbHelper> dbHelper) {
        return (AppPreparationManager) new PrepTaskFactory(logger, context, prefs, dbHelper).get();
    }

    @Provides
    @Singleton
    AppLifecycleEventObserver appLifecycleEventObserver(LifecycleOwner owner, AppProcessLifecycleOwner appOwner, PhoneUsageHelper phoneUsageHelper,
            PermissionManager permissionManager, AlarmScheduler alarmScheduler, AppPreparationManager appPreparationManager,
            IntegrityVerifier integrityVerifier, RemoteConfigManager remoteConfigManager) {
        return new AppLifecycleEventObserver(context, owner, appOwner, phoneUsageHelper, permissionManager, alarmScheduler,
                appPreparationManager, integrityVerifier, remoteConfigManager);
    }

    @Provides
    @Singleton
    AppDatabase appDatabase() {
        return AppDatabase.build(context);
    }

    @Provides
    @Singleton
    AppRepository appRepository(AppDatabase database) {
        return new AppRepository(database);
    }

    @Provides
    @Singleton
    AffirmationDatabase affirmationDatabase() {
        return AffirmationDatabase.build(context);
    }

    @Provides
    @Singleton
    DictionaryDatabase dictionaryDatabase() {
        return DictionaryDatabase.build(context);
    }

    @Provides
    @Singleton
    FactsDatabase factsDatabase() {
        return FactsDatabase.build(context);
    }

    @Provides
    @Singleton
    GkQuestionsDatabase gkQuestionsDatabase() {
        return GkQuestionsDatabase.build(context);
    }

    @Provides
    @Singleton
    LifehackDatabase lifehackDatabase() {
        return LifehackDatabase.build(context);
    }

    @Provides
    @Singleton
    MotivationQuoteDatabase motivationQuoteDatabase() {
        return MotivationQuoteDatabase.build(context);
    }

    @Provides
    @Singleton
    VocabDatabase vocabDatabase() {
        return VocabDatabase.build(context);
    }
}
