/*
 * Checks what the application does from onCreate onward. It covers the boot receiver and crash
 * reporting being switched on, foreground tracking driven by the process lifecycle, and the end
 * state of a full preparation. Every test except the one on a bare Application goes through
 * Started, which waits for preparation to reach TaskDone. Lifecycle events are pushed by hand into
 * the process LifecycleRegistry, cast from ProcessLifecycleOwner.
 */
package app.prep;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import app.base.common.di.AppModule;
import app.base.common.prep.AppProcessLifecycleOwner;
import app.data.knowledge.TodayKnowledgeRepository;
import app.permission.AppLogger;
import app.permission.PermissionManager;
import app.prep.task.NotifAssistantPrepTask;
import app.prep.task.TodayKnowledgePrepTask;
import app.ui.habit.AlarmCategory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.application.BeSuccessfullApplication;
import in.velmevia.besuccessful.broadcast.BootReceiver;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, from the Application that Robolectric creates. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test public void processStart() throws Exception {
        Started s = new Started();
        // The boot receiver is expected to be explicitly enabled, not left in its default state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, s.app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(s.app, BootReceiver.class)));
        assertTrue(FirebaseCrashlytics.getInstance().collectionEnabled);
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // LifecycleRegistry dispatches to its observers on the calling thread, so the flag can be
        // asserted right after each event.
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertTrue(s.app.isForeground);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertFalse(s.app.isForeground);
        assertNotNull(PermissionManager.INSTANCE.getContext());
    }

    @Test public void componentBeforeOnCreateThrows() {
        try {
            // An Application built with new never went through onCreate, so reading its component
            // must throw, with a message naming appComponent.
            new BeSuccessfullApplication().getAppComponent();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("appComponent"));
        }
    }

    @Test public void observerReactsToTheProcessLifecycle() throws Exception {
        Started s = new Started();
        // Preparation is over, yet the state LiveData must still have an active observer.
        assertTrue(s.observer.appPreparationManager.stateLiveData.hasActiveObservers());
        AtomicReference<Boolean> usageAccess = new AtomicReference<>();
        PermissionManager.INSTANCE.observeAppUsagePermission(AppProcessLifecycleOwner.INSTANCE, usageAccess::set);
        File log = File.createTempFile("log", ".txt");
        // Logging is sent to a temporary file so that the messages from the lifecycle callbacks
        // can be read back.
        AppLogger.writer = new FileWriter(log);
        AppLogger.enabled = true;
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Logging is switched off and the FileWriter is closed, which flushes it, before the file
        // is read.
        AppLogger.enabled = false;
        AppLogger.writer.close();
        AppLogger.writer = null;
        // Idling the main looper delivers the values posted during the two events to the
        // screen-state and usage-permission observers.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(s.observer.phoneUsageHelper.screenState.getValue());
        assertNotNull(usageAccess.get());
        String text = new String(Files.readAllBytes(log.toPath()));
        assertTrue(text.contains("AppLifecycleEventObserver :: onMoveToForeground app"));
        assertTrue(text.contains("AppLifecycleEventObserver :: onMoveTobackground app"));
    }

    @Test public void preparationReachesTaskDone() throws Exception {
        Started s = new Started();
        assertEquals(Boolean.TRUE, s.observer.integrityVerifier.getVerified());
        NotificationManager nm = s.app.getSystemService(NotificationManager.class);
        assertEquals(5, nm.getNotificationChannels().size());
        // Expected importances in the order of ids, as NotificationManager numbers them: 3
        // default, 1 min, 4 high, 4 high, 5 max.
        int[] importance = {3, 1, 4, 4, 5};
        int[] ids = {R.string.default_notification_channel_id, R.string.keep_alive_notification_channel_id, R.string.notif_assistant_notification_channel_id,
                R.string.good_reminder_notification_channel_id, R.string.app_privacy_lock_notification_channel_id};
        for (int i = 0; i < 5; i++) {
            NotificationChannel c = nm.getNotificationChannel(s.app.getString(ids[i]));
            assertEquals(importance[i], c.getImportance());
        }
        for (String name : AppModule.CONTENT_DATABASES) assertTrue(name, s.app.getDatabasePath(name).exists());
        NotifAssistantPrepTask assistant = new NotifAssistantPrepTask();
        s.app.getAppComponent().inject(assistant);
        assertEquals(4, assistant.notificationAssistantModel.scheduleSize());
        assertNotNull(assistant.notificationAssistantModel.getAlarmEntity());
        // The note lookup runs on a background thread because Room refuses main-thread queries.
        assertNotNull(Started.io(() -> assistant.localDataRepository.getNotesDao().findByCategory(AlarmCategory.getUid(AlarmCategory.NOTIF_ASSISTANT))));
        TodayKnowledgePrepTask knowledge = new TodayKnowledgePrepTask();
        s.app.getAppComponent().inject(knowledge);
        TodayKnowledgeRepository repo = knowledge.todayKnowledgeRepository;
        long now = System.currentTimeMillis();
        // This is the local day number since the epoch. The zone offset is added to UTC
        // milliseconds before dividing by 86,400,000, so at 23:30 UTC with a +1 h offset the day
        // has already moved on.
        assertEquals((now + TimeZone.getDefault().getOffset(now)) / 86_400_000L, (long) repo.day.getValue());
    }
}
