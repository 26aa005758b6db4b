/*
 * Runs single preparation tasks directly against the application that Started has prepared, one
 * test per task. Each task gets its dependencies by injection from the app component, and some of
 * them are then replaced with test values. Suspend entry points go through Started.run, wrapped in
 * Started.io where Room needs a background thread. Assertions read the resulting files,
 * preferences, static stores and recorded exceptions.
 */
package app.prep;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;
import app.permission.AppLogger;
import app.permission.TaskDone;
import app.permission.UriPermissionStore;
import app.prep.task.AppPreparationManager;
import app.prep.task.DatabaseSeedTask;
import app.prep.task.DeleteDbFilesTask;
import app.prep.task.LoadUriPermissionsTask;
import app.prep.task.NotifAssistantPrepTask;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import in.velmevia.besuccessful.repository.FactsDatabase;
import in.velmevia.besuccessful.repository.VocabDatabase;
import in.velmevia.besuccessful.ui.notification_assistant.NotificationAssistantModel;
import java.io.File;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The preparation steps, each run alone after the app has started. */
@RunWith(RobolectricTestRunner.class)
public class PrepTasksTest {
    @Test public void eachDatabaseOpenedAFailingOneOnlyLogged() throws Exception {
        Started s = new Started();
        DatabaseSeedTask task = new DatabaseSeedTask();
        s.app.getAppComponent().inject(task);
        // A null facts database makes that step fail. The vocabulary database, built in memory, is
        // still expected to be opened, and the task must still end in TaskDone.
        task.factsDatabase = null;
        task.vocabDatabase = Room.inMemoryDatabaseBuilder(s.app, VocabDatabase.class).build();
        // Cleared so that only the exceptions of this one run are counted, not any recorded while
        // the app was prepared.
        FirebaseCrashlytics.getInstance().recordedExceptions.clear();
        assertSame(TaskDone.INSTANCE, Started.io(() -> Started.run(c -> task.execute(s.app, s.app.getAppComponent(), c))));
        assertEquals(1, FirebaseCrashlytics.getInstance().recordedExceptions.size());
        assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.get(0).getMessage().contains("factDB"));
        assertTrue(task.vocabDatabase.isOpen());
        task.vocabDatabase.close();
    }

    @Test public void persistedUriGrantsCached() throws Exception {
        Started s = new Started();
        Uri uri = Uri.parse("content://docs/tree/1");
        // The grant taken here is expected to be the only persisted one the task finds, and the
        // task stores it in the static set in its string form.
        s.app.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Started.run(c -> new LoadUriPermissionsTask().execute(s.app, s.app.getAppComponent(), c));
        assertEquals(Set.of("content://docs/tree/1"), UriPermissionStore.uriPermissions);
    }

    @Test public void firstRunSeedsTheAssistantAnExistingScheduleIsKept() throws Exception {
        Started s = new Started();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registers an installed package with the shadow package manager, so the task can find it
        // when it seeds the instant-notification packages.
        shadowOf(s.app.getPackageManager()).installPackage(whatsapp);
        // commit() writes synchronously, so the task sees the cleared preferences and treats this
        // as a first run.
        s.app.getSharedPreferences("notif_assistant", Context.MODE_PRIVATE).edit().clear().commit();
        NotifAssistantPrepTask task = new NotifAssistantPrepTask();
        s.app.getAppComponent().inject(task);
        task.installedAppCache = new InstalledAppCache(s.app);
        task.notificationAssistantModel = new NotificationAssistantModel(s.app, new Gson());
        assertSame(TaskDone.INSTANCE, Started.io(() -> Started.run(c -> task.execute(s.app, s.app.getAppComponent(), c))));
        // Seeding is expected to give four schedules, the second at hour 12. The installed package
        // is among the instant packages but the app's own package is not, and the alarm entity is
        // created.
        assertEquals(4, task.notificationAssistantModel.getSchedules().size());
        assertEquals(12, task.notificationAssistantModel.getSchedules().get(1).getHour());
        assertTrue(task.notificationAssistantModel.getInstantNotificationPackages().contains("com.whatsapp"));
        assertFalse(task.notificationAssistantModel.getInstantNotificationPackages().contains(s.app.getPackageName()));
        assertNotNull(task.notificationAssistantModel.getAlarmEntity());
        // Next start: the schedule exists, so it is not seeded again.
        task.notificationAssistantModel = new NotificationAssistantModel(s.app, new Gson());
        Started.io(() -> Started.run(c -> task.execute(s.app, s.app.getAppComponent(), c)));
        // Still four: a fresh model reads back the stored schedule, and the second run leaves the
        // count as it was instead of adding four more.
        assertEquals(4, task.notificationAssistantModel.scheduleSize());
    }

    @Test public void databaseFilesDeletedMissingDirectoryGivesTrue() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        File dir = app.getDatabasePath("words").getParentFile();
        dir.mkdirs();
        // Creates a database file, its write-ahead file and an unrelated file. The write-ahead
        // file must be removed and the unrelated file must survive.
        for (String name : new String[] {"words", "words-wal", "other"}) new File(dir, name).createNewFile();
        assertEquals(true, Started.run(c -> new DeleteDbFilesTask(app, "words", AppLogger.INSTANCE, null).invoke(null, c)));
        assertFalse(new File(dir, "words-wal").exists());
        assertTrue(new File(dir, "other").exists());
        // Points the database path into a directory that does not exist, so the task finds nothing
        // to delete and is still expected to return true.
        Context noDir = new ContextWrapper(app) {
            @Override public File getDatabasePath(String name) {
                return new File(app.getCacheDir(), "missing/" + name);
            }
        };
        assertEquals(true, Started.run(c -> new DeleteDbFilesTask(noDir, "words", AppLogger.INSTANCE, null).invoke(null, c)));
    }

    @Test public void updateRunnerDeletesContentDatabasesOnUpgradeOnly() throws Exception {
        Started s = new Started();
        AppPreparationManager manager = s.observer.appPreparationManager;
        // With no tasks left, run() does only the version bookkeeping. Its effect shows in the
        // stored last version and in the copy file.
        manager.tasks.clear();
        File copy = new File(s.app.getDatabasePath(FactsDatabase.NAME).getParentFile(), FactsDatabase.NAME + "-old");
        // Version code 7 is what the package manager now reports for the app, and the run compares
        // the stored last version against it.
        shadowOf(s.app.getPackageManager()).getInternalMutablePackageInfo(s.app.getPackageName()).versionCode = 7;
        copy.createNewFile();
        manager.getPrefs().setLastVersion(0); // fresh install: nothing deleted
        Started.io(() -> Started.run(manager::run));
        assertTrue(copy.exists());
        assertEquals(7, manager.getPrefs().getLastVersion());
        manager.getPrefs().setLastVersion(5); // update from 5 to 7
        Started.io(() -> Started.run(manager::run));
        // Going from 5 to 7 counts as an upgrade, so the copy in the databases directory is
        // deleted, and the stored version is again 7.
        assertFalse(copy.exists());
        assertEquals(7, manager.getPrefs().getLastVersion());
    }
}
