/*
 * Starts the always-running service from the intent the prepared app sent, and checks what it
 * shows: the keep-alive notification, the block and privacy-lock overlays, and the screen-time
 * reminder. Foreground apps are faked by adding usage events to the shadow UsageStatsManager, and
 * restrictions are written through the component's DAOs. Results come from background jobs, so
 * every check polls with Svc.until. Each test moves the local clock near noon before the app
 * starts, then restores the zone and the WorkManager statics.
 */
package app.taskmanager;

import static app.taskmanager.Svc.until;
import static app.taskmanager.Svc.window;
import static app.taskmanager.Svc.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.base.main.helpers.widget.PrimaryWidget;
import app.base.main.helpers.widget.SecondaryWidget;
import app.data.local.PackageDaoImpl;
import app.data.local.RestrictionGroup;
import app.data.local.RestrictionModel;
import app.data.local.RestrictionType;
import app.di.AppComponent;
import app.prep.Started;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.application.BeSuccessfullApplication;
import in.velmevia.besuccessful.application.RemoteUser;
import in.velmevia.besuccessful.application.UserInfoJson;
import in.velmevia.besuccessful.model.SmartNotifModel;
import in.velmevia.besuccessful.other.FEATURES;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import unnamed.AlwaysRunningStateListener;

/** The always-running service, the block and privacy-lock overlays, the reminder. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    BeSuccessfullApplication app;
    AppComponent component;
    TimeZone zone;
    /**
     * Kept so that stop() can destroy the service a test created. It stays null when no service
     * was started.
     */
    ServiceController<AlwaysRunningService> service;

    @Before public void prepare() throws Exception {
        // The zone is switched before the application starts, so that preparation and the service
        // both see the noon clock. The previous zone is kept for stop().
        zone = Svc.noon();
        app = new Started().app;
        component = app.getAppComponent();
    }

    @After public void stop() throws Exception {
        if (service != null) service.destroy();
        TimeZone.setDefault(zone);
        Svc.resetWorkManager();
    }

    /** The service as the prepared app starts it. */
    AlwaysRunningTaskManager startService() throws Exception {
        // Takes the start intent the prepared app queued and checks that it targets
        // AlwaysRunningService, so the service is built with the same intent the app sent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AlwaysRunningService.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(AlwaysRunningService.class, start).create();
        AlwaysRunningTaskManager manager = component.alwaysRunningTaskManager();
        // The manager is taken as ready once its refresh-data job exists.
        until(() -> manager.refreshDataJob != null);
        return manager;
    }

    void resumed(String packageName, long minutesAgo) {
        // Adds one ACTIVITY_RESUMED event dated minutesAgo before now, so 20 gives a timestamp
        // 1,200,000 ms back. The tests treat the latest such event as marking the app in front.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(packageName,
                System.currentTimeMillis() - minutesAgo * 60_000L, UsageEvents.Event.ACTIVITY_RESUMED);
    }

    @Test public void thePreparedAppStartsTheServiceWhichJoinsTheManager() throws Exception {
        startService();
        Notification keepAlive = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.app_name), keepAlive.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.keep_alive_notification_channel_id), keepAlive.getChannelId());
        assertEquals("always_running_notif", shadowOf(keepAlive.contentIntent).getSavedIntent().getStringExtra("opened_from"));
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("clear_shared_folder").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        // The smart notification switched on: the keep-alive notification gets its features.
        SmartNotifModel model = new SmartNotifModel();
        model.setOn(true);
        model.setFeatures(Collections.singletonList(FEATURES.TASK_DASHBOARD));
        // Saving the model is expected to rebuild the keep-alive notification, with the task
        // dashboard as its first action.
        component.dbHelper().saveSmartNotifModel(model);
        until(() -> notification().actions != null);
        assertEquals(app.getString(R.string.task_dashboard), notification().actions[0].title.toString());

        // The user turning premium refreshes both widgets.
        RemoteUser user = new RemoteUser();
        user.setInfo(new UserInfoJson());
        user.setPremium(true);
        component.dbHelper().saveUser(user);
        // Both widget classes must have received an update broadcast. The set does not show how
        // many each one received.
        until(() -> widgetsRefreshed().size() == 2);
        assertEquals(Set.of(PrimaryWidget.class.getName(), SecondaryWidget.class.getName()), widgetsRefreshed());
    }

    Notification notification() {
        // Looks up the keep-alive notification by the manager's fixed id, so each poll reads its
        // newest version.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(AlwaysRunningTaskManager.NOTIFICATION_ID);
    }

    Set<String> widgetsRefreshed() {
        Set<String> widgets = new TreeSet<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Only ACTION_APPWIDGET_UPDATE broadcasts count, reduced to their target class names.
            // The sorted set drops repeats.
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) widgets.add(intent.getComponent().getClassName());
        }
        return widgets;
    }

    /** The group "Games" of com.example.game, with this limit blocking it. */
    void restrictGame(RestrictionModel limit) throws Exception {
        Svc.grantUsageAndOverlay(app);
        RestrictionGroup group = new RestrictionGroup();
        group.setName("Games");
        group.setPackageEntry("com.example.game");
        // The insert runs off the main thread through the DAO implementation and returns the new
        // group's id, which links the limit to the group.
        long groupId = Started.io(() -> ((PackageDaoImpl) component.appRepository().database.packagesDao()).insert(group));
        // The limit is forced on and set to block apps whatever the caller filled in, so only its
        // type and amount vary between tests.
        limit.isEnabled = true;
        limit.blockApps = true;
        Started.io(() -> component.appBlockManager().insert(limit, groupId));
    }

    @Test public void aRestrictedAppOverItsLimitIsCoveredAndExitGoesHome() throws Exception {
        RestrictionModel limit = new RestrictionModel();
        limit.type = RestrictionType.MINUTES_PER_DAY;
        limit.minutesPerday = 15;
        restrictGame(limit);
        // Twenty minutes in front against a daily allowance of 15 puts the game over its limit.
        // The noon zone keeps those 20 minutes inside today.
        resumed("com.example.game", 20);
        startService();
        // Built from the same resources as the overlay, with the group name and its separator,
        // Games -- , filling the second placeholder.
        String message = app.getString(R.string.allowed_x_per_day, app.getString(R.string.total_minutes, 15), "Games -- ");
        until(() -> window(app, message) != null);

        // Tapping exit is expected to start the home screen. The overlay goes only once another
        // app is in front.
        window(app, message).findViewById(R.id.exit_cta).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        resumed("com.example.launcher", 0);
        until(() -> window(app, message) == null);
        // Back in the game, it is covered again.
        resumed("com.example.game", 0);
        until(() -> window(app, message) != null);
    }

    /** The time in front this hour counts, though the app came to the front before the hour. */
    @Test public void anAppInFrontSinceBeforeTheHourIsCoveredOverItsHourlyLimit() throws Exception {
        // The offset is 45,000,000 minus the milliseconds since UTC midnight, so the local time of
        // day becomes 45,000,000 ms, which is 12:30. For example, at 09:00 UTC (32,400,000 ms) the
        // offset is 12,600,000 ms, or +3:30.
        TimeZone.setDefault(new SimpleTimeZone((int) (45_000_000L - System.currentTimeMillis() % 86_400_000L), "12:30"));
        RestrictionModel limit = new RestrictionModel();
        limit.type = RestrictionType.MINUTES_PER_HOUR;
        limit.minutesPerHour = 10;
        restrictGame(limit);
        // In front since 11:50: 30 minutes of this hour.
        resumed("com.example.game", 40);
        startService();
        // Only the 30 minutes since 12:00 are measured against the hourly 10, and that is enough
        // to cover the game.
        String message = app.getString(R.string.allowed_x_minutes_per_hour, app.getString(R.string.total_minutes, 10), "Games -- ");
        until(() -> window(app, message) != null);
        assertNotNull(window(app, message));
    }

    @Test public void aLockedAppInFrontIsCoveredOnceAndCloseGoesHome() throws Exception {
        Svc.grantUsageAndOverlay(app);
        // The locked list is set directly on the power helper of the service's manager.
        component.alwaysRunningTaskManager().powerHelper.setLockedApps(Set.of("com.example.chat"));
        resumed("com.example.chat", 1);
        startService();
        String heading = app.getString(R.string.app_privacy_lock_heading);
        until(() -> window(app, heading) != null);
        // The job checks every second: a shown lock is not shown again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(1, windows(app).stream().filter(w -> w.contains(heading)).count());

        // Close, like exit on the block overlay, leads home. The lock window goes once the
        // launcher is in front.
        window(app, heading).findViewById(R.id.close_cta).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        resumed("com.example.launcher", 0);
        until(() -> window(app, heading) == null);
    }

    @Test public void unchangedBlockAndLockStatesAreIgnored() throws Exception {
        Svc.grantUsageAndOverlay(app);
        AlwaysRunningTaskManager manager = startService();
        // Kind 1 drives the app-block flag and kind 2 the privacy-lock flag, as the assignments
        // below show.
        for (int kind = 1; kind <= 2; kind++) {
            // Already true: no new jobs.
            manager.appBlockEnabled = kind == 1;
            manager.privacyLockEnabled = kind == 2;
            new AlwaysRunningStateListener(kind, manager).invoke(true);
            assertNull(manager.foregroundAppJob);
            // A change starts the foreground-app job.
            manager.appBlockEnabled = false;
            manager.privacyLockEnabled = false;
            new AlwaysRunningStateListener(kind, manager).invoke(true);
            assertNotNull(manager.foregroundAppJob);
            // Reporting false after the change is expected to end the job and clear the field.
            // Waiting for null leaves the manager clean for the next kind.
            new AlwaysRunningStateListener(kind, manager).invoke(false);
            until(() -> manager.foregroundAppJob == null);
        }
    }

    @Test public void blockStateFollowsTheStoredRestrictionsWithNothingObserving() throws Exception {
        RestrictionModel limit = new RestrictionModel();
        limit.isEnabled = true;
        // isOn is read with no observer attached, so its value must come from the stored
        // restrictions themselves. Group id 0 is enough for that.
        assertFalse(component.appBlockManager().isOn());
        Started.io(() -> component.appBlockManager().insert(limit, 0));
        until(() -> component.appBlockManager().isOn());
    }

    @Test public void eachNewFullHourOfUseTodayIsReminded() throws Exception {
        Svc.grantUsageAndOverlay(app);
        // An hour of use before the service starts is taken as it is, at its first refresh and the next.
        resumed("com.example.video", 65);
        startService();
        // Sixty-one one-second steps of looper time, each with a short real sleep for background
        // work, must pass without any reminder appearing.
        for (int i = 0; i < 61; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertTrue(windows(app).isEmpty());
        // A second package resumed 65 minutes ago adds more use today. After that, the reminder in
        // its form for a count of 2 is expected.
        resumed("com.example.music", 65);
        String reminder = app.getResources().getQuantityString(R.plurals.screen_time_reminder, 2, 2);
        until(() -> window(app, reminder) != null);
        window(app, reminder).findViewById(R.id.close_cta).performClick();
        until(() -> window(app, reminder) == null);
    }
}
