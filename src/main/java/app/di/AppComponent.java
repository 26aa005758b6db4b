/*
 * Dagger singleton graph built from AppModule. The inject methods fill the @Inject fields of the
 * startup tasks, the component callback and the alarm handler. The accessors hand graph objects to
 * code that Dagger does not construct. plus creates a ScreenComponent that sees all of these
 * bindings and adds one screen's own.
 */
package app.di;

import javax.inject.Singleton;

import app.alarm.handler.ZenNotificationModeAlarmHandler;
import app.base.common.alarm.AlarmScheduler;
import app.base.common.di.AppModule;
import app.base.main.device.usage.PhoneUsageHelper;
import app.base.common.prep.ComponentCallback;
import app.data.AdManager;
import app.data.DbHelper;
import app.database.migrations.AppRepository;
import app.permission.PermissionManager;
import app.prefs.Prefs;
import app.prep.task.CreateChannelsTask;
import app.prep.task.DatabaseSeedTask;
import app.prep.task.LoggerInjectTask;
import app.prep.task.NotifAssistantPrepTask;
import app.prep.task.TodayKnowledgePrepTask;
import app.main.core.features.blocker.AppBlockManager;
import app.taskmanager.AlwaysRunningTaskManager;
import dagger.Component;

/** The application's dependency graph, built in BeSuccessfullApplication.onCreate. */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    /**
     * Dagger injects members by the declared parameter type, so a subclass passed here gets only
     * the fields that ComponentCallback declares.
     */
    void inject(ComponentCallback callback);

    void inject(CreateChannelsTask task);

    void inject(DatabaseSeedTask task);

    void inject(LoggerInjectTask task);

    void inject(NotifAssistantPrepTask task);

    void inject(TodayKnowledgePrepTask task);

    void inject(ZenNotificationModeAlarmHandler handler);

    DbHelper dbHelper();

    AppRepository appRepository();

    Prefs prefs();

    PermissionManager permissionManager();

    AdManager adManager();
    AppBlockManager appBlockManager();

    AlwaysRunningTaskManager alwaysRunningTaskManager();

    AlarmScheduler alarmScheduler();

    PhoneUsageHelper phoneUsageHelper();

    /** The graph of one screen (a fragment or dialog). */
    ScreenComponent plus(AppComponentModule module);
}
