/*
 * Checks how the preparation manager reports its state and handles failing tasks, using the
 * manager of an app that Started has already prepared. Its task list is emptied and refilled, so
 * each call runs only the tasks added here. The test steps the main looper itself so that posted
 * state updates arrive.
 */
package app.prep;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.permission.LoadingState;
import app.permission.TaskDone;
import app.permission.TaskFailure;
import app.prep.task.AppPreparationManager;
import app.prep.task.TaskConfig;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LoadingState then TaskDone; a failing essential step gives its TaskFailure after a retry; others go on. */
@RunWith(RobolectricTestRunner.class)
public class PrepManagerTest {
    @Test public void essentialStepFailingGivesTaskFailure() throws Exception {
        Started s = new Started();
        AppPreparationManager manager = s.observer.appPreparationManager;
        AtomicInteger tries = new AtomicInteger();
        manager.tasks.clear();
        manager.tasks.add(new TaskConfig((context, component, c) -> {
            throw new IllegalStateException("disk full");
        }, true, false));
        manager.prepare();
        // The loading state is expected as soon as prepare() returns.
        assertSame(LoadingState.INSTANCE, manager.stateLiveData.getValue());
        // This loop has no deadline. It idles the main looper until the state leaves loading, and
        // the throwing task is expected not to stop that.
        while (manager.stateLiveData.getValue() == LoadingState.INSTANCE) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertSame(TaskDone.INSTANCE, manager.stateLiveData.getValue());
        manager.tasks.add(new TaskConfig((context, component, c) -> {
            tries.incrementAndGet();
            return new TaskFailure("no alarm", 2);
        }, true, true));
        manager.tasks.add(new TaskConfig((context, component, c) -> {
            throw new AssertionError("not reached");
        }, false, true));
        // The throwing task is still first in the list. The second task returns its failure on
        // both tries, and that ends the run. So the third task, which would throw AssertionError,
        // is expected never to be called, and tries reaches 2.
        TaskFailure failure = (TaskFailure) Started.run(manager::run);
        assertEquals(2, failure.getCode());
        assertEquals("no alarm", failure.getMessage());
        assertEquals(2, tries.get());
    }
}
