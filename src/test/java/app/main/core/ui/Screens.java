/*
 * Shared helpers that start the app the way a user would and then open screens inside it. start()
 * must run first in every test: it prepares the app, waits for the preparation state, and keeps
 * the built main activity in a static field used by open() and the pro-feature tests. A screen is
 * opened by task code from main, hosted in a TaskActivity built from the started intent, and found
 * in task_container. Because database work runs on other threads, waitFor and io let tests poll or
 * query without blocking the main looper.
 */
package app.main.core.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import app.base.common.prep.ComponentCallback;
import app.di.AppComponentModule;
import app.main.core.ui.cards.CardFragment;
import app.main.core.ui.games.wizard.WordWizardFragment;
import app.navigation.TaskLauncher;
import app.permission.TaskDone;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.MainActivity;
import in.velmevia.besuccessful.activity.TaskActivity;
import in.velmevia.besuccessful.application.BeSuccessfullApplication;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;

/** The app as a user starts it: prepared, the main screen up, a screen opened by its task code. */
final class Screens {
    /**
     * Replaced by every start() call; open always uses the main activity built last.
     */
    static MainActivity main;

    static BeSuccessfullApplication app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Waits for the app's preparation (it may rewrite the content databases). */
    static void start() {
        BeSuccessfullApplication app = app();
        // Runs the startup provider only while the process lifecycle is still INITIALIZED, so
        // later tests in the same process skip it.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED) {
            Robolectric.setupContentProvider(InitializationProvider.class);
        }
        // This callback is injected only to reach the preparation manager. The wait ends when its
        // state is TaskDone.INSTANCE.
        ComponentCallback callback = new ComponentCallback(app);
        app.getAppComponent().inject(callback);
        waitFor(() -> callback.appLifecycleEventObserver.appPreparationManager.stateLiveData.getValue() == TaskDone.INSTANCE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the screen of a task code from the main screen, as TaskLauncher does. */
    static TaskActivity open(int code) {
        TaskLauncher.INSTANCE.startTask(code, main);
        // Takes the next activity started from main; if the task started none, host receives a
        // null intent.
        return host(shadowOf(main).getNextStartedActivity());
    }

    static TaskActivity host(Intent intent) {
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        // Idles once so that pending main-thread work finishes before screen() looks into the
        // container.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T screen(TaskActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.task_container);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (database work runs on other threads). */
    static void waitFor(BooleanSupplier condition) {
        // Ten-second budget. The looper is idled before each check, and the loop sleeps 10 ms
        // between checks so background threads can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs a database call off the main thread. */
    static <T> T io(Callable<T> call) throws Exception {
        // Uses a new single-thread executor per call. get blocks for the result and wraps anything
        // the call throws in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** A card screen with its databases injected (to put content in or read it back). */
    static CardFragment cardDatabases() {
        // Never attached to an activity. It only receives the databases injected through a
        // subcomponent built around it.
        CardFragment probe = new CardFragment();
        app().getAppComponent().plus(new AppComponentModule(probe)).inject(probe);
        return probe;
    }

    static WordWizardFragment wizardDatabases() {
        WordWizardFragment probe = new WordWizardFragment();
        app().getAppComponent().plus(new AppComponentModule(probe)).inject(probe);
        return probe;
    }

    /** The "event" parameter of the last analytics event. */
    static String lastEvent() {
        // Throws IndexOutOfBoundsException if no analytics event has been logged.
        List<FirebaseAnalytics.LoggedEvent> events = AnalyticsKt.getAnalytics(Firebase.INSTANCE).loggedEvents;
        return events.get(events.size() - 1).params.getString("event");
    }
}
