/*
 * Brings the Robolectric-created application to the state a real process reaches after start-up,
 * then waits until its preparation ends in TaskDone. The constructor finds the lifecycle observer
 * through the app component and polls the preparation state while idling the main looper. The
 * static helpers let Java tests run Room work off the main thread and run Kotlin suspend functions
 * to completion.
 */
package app.prep;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import app.base.common.prep.ComponentCallback;
import app.permission.AppState;
import app.permission.TaskDone;
import in.velmevia.besuccessful.application.AppLifecycleEventObserver;
import in.velmevia.besuccessful.application.BeSuccessfullApplication;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import org.robolectric.Robolectric;

/** The Application as Robolectric created it, once its preparation (started in onCreate) is over. */
public final class Started {
    public final BeSuccessfullApplication app = ApplicationProvider.getApplicationContext();
    public final AppLifecycleEventObserver observer;

    public Started() throws InterruptedException {
        // Android creates the manifest's providers at process start; Robolectric leaves that out.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED) {
            Robolectric.setupContentProvider(InitializationProvider.class);
        }
        // Used here just as an injection target, which hands back the component's lifecycle
        // observer.
        ComponentCallback callback = new ComponentCallback(app);
        app.getAppComponent().inject(callback);
        observer = callback.appLifecycleEventObserver;
        long end = System.currentTimeMillis() + 20_000;
        // Each pass runs posted main-thread work and then sleeps so background preparation can go
        // on. After 20 s the assertion reports the last state.
        while (state() != TaskDone.INSTANCE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("prepared: " + state(), state() == TaskDone.INSTANCE);
    }

    AppState state() {
        return observer.appPreparationManager.stateLiveData.getValue();
    }

    /** Runs a call on a background thread (Room refuses the main thread). */
    public static <T> T io(Callable<T> call) throws Exception {
        // get() blocks until the call ends and rethrows any failure wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** Runs a suspend call to its end. */
    static Object run(Function1<Continuation<Object>, Object> call) throws InterruptedException {
        // The lambda receives the coroutine scope and the continuation and passes the continuation
        // on, which is how Java calls a suspend function. runBlocking returns the result.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> call.invoke(c));
    }
}
