/*
 * Helpers for Room tests. memory points ArchTaskExecutor at an executor that runs disk and
 * main-thread work inline, then builds an in-memory database that allows queries on the main
 * thread, so LiveData results are ready as soon as a call returns. close must follow every memory
 * call to restore the default executor.
 */
package app.data;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.test.core.app.ApplicationProvider;
import java.util.concurrent.atomic.AtomicReference;

/** Test support: in-memory databases whose LiveData and invalidation work runs on the calling thread. */
public final class Db {
    public static <T extends RoomDatabase> T memory(Class<T> type) {
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable r) { r.run(); }
            @Override public void postToMainThread(Runnable r) { r.run(); }
            // Reporting the caller as the main thread lets LiveData's main-thread checks pass on
            // the test thread.
            @Override public boolean isMainThread() { return true; }
        });
        return Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), type).allowMainThreadQueries().build();
    }

    public static void close(RoomDatabase db) {
        db.close();
        // A null delegate puts ArchTaskExecutor back on its default executor.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /** Observes for the whole test; holds the latest value. */
    public static <T> AtomicReference<T> latest(LiveData<T> data) {
        AtomicReference<T> value = new AtomicReference<>();
        // The observer is never removed. The reference holds null until the LiveData emits its
        // first value.
        data.observeForever(value::set);
        return value;
    }
}
