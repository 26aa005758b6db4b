/*
 * Drives the app-restrictions screen the way a user reaches it and holds the helpers the screen
 * tests share. Static helpers store groups and restrictions through the app component's repository
 * and AppBlockManager, and read them back with queries run on a separate thread. An instance
 * builds MainActivity, starts task 9 from it, opens the TaskActivity that launches, and keeps that
 * activity and its RestrictionListingFragment. Saving and loading finish later, so callers pair
 * each action with idle or until before reading rows, laid-out row views or dialog views found by
 * their text.
 */
package app.home.handlers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.data.local.RestrictionGroup;
import app.data.local.RestrictionModel;
import app.data.local.RestrictionType;
import app.database.migrations.AppRepository;
import app.di.AppComponent;
import app.main.core.features.blocker.AppBlockManager;
import app.navigation.TaskLauncher;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.MainActivity;
import in.velmevia.besuccessful.activity.TaskActivity;
import in.velmevia.besuccessful.application.BeSuccessfullApplication;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The app-restrictions screen as a user reaches it: MainActivity, task 9, TaskActivity. */
final class Restr {
    static BeSuccessfullApplication app() {
        return ApplicationProvider.getApplicationContext();
    }

    static AppComponent component() {
        return app().getAppComponent();
    }

    /**
     * Four rounds, each advancing the main looper by 100 ms of virtual time and then sleeping 10
     * ms of real time, so work on other threads can post back before the next round. An interrupt
     * only cuts one sleep short.
     */
    static void idle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * Polls at most 200 times, one idle per poll, and returns quietly if the condition never
     * holds, so the caller's next assertion is what fails.
     */
    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
        }
    }

    /**
     * Runs the call on a new single-thread executor and blocks for its result, keeping database
     * work off the test's thread; an exception from the call comes back wrapped by get().
     */
    static <T> T io(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** A group of these packages, stored; returns its id. */
    static long group(String name, String... packages) throws Exception {
        RestrictionGroup group = new RestrictionGroup();
        group.name = name;
        // Packages are joined with a bare comma, the stored form the tests later compare
        // packageEntry against.
        group.packageEntry = String.join(",", packages);
        // Returns the id that insert gives the new row.
        return io(() -> component().appRepository().database.packagesDao().insert(group));
    }

    /**
     * Stores a restriction for the group with the same limits whatever its type, 120 minutes a day
     * and 5 launches, and returns that same model object.
     */
    static RestrictionModel restriction(long groupId, RestrictionType type, boolean enabled) throws Exception {
        RestrictionModel model = new RestrictionModel();
        model.type = type;
        model.minutesPerday = 120;
        model.launchesPerDay = 5;
        model.isEnabled = enabled;
        model.blockApps = true;
        io(() -> component().appBlockManager().insert(model, groupId));
        return model;
    }

    static List<RestrictionGroup> groups() throws Exception {
        AppRepository repository = component().appRepository();
        // Builds the query object directly with its SQL, highest id first, and runs its call on
        // the io thread; the call's result is untyped, hence the unchecked cast.
        app.data.local.PackageQuery query = new app.data.local.PackageQuery(repository.database.packagesDao(),
                androidx.room.RoomSQLiteQuery.acquire("Select * from packages ORDER BY id DESC", 0));
        @SuppressWarnings("unchecked")
        List<RestrictionGroup> list = (List<RestrictionGroup>) io(query::call);
        return list;
    }

    static List<RestrictionModel> restrictions() throws Exception {
        AppRepository repository = component().appRepository();
        // Same approach with no ORDER BY, so callers search the list by id or group rather than
        // rely on its order.
        return io(() -> new app.data.local.RestrictionQuery(
                (app.data.local.RestrictionDao) repository.database.restrictionDao(),
                androidx.room.RoomSQLiteQuery.acquire("Select * from restrictions", 0)).call());
    }

    static AppBlockManager blocker() {
        return component().appBlockManager();
    }

    /**
     * Each Restr builds its own MainActivity, set up when the object is created.
     */
    final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    TaskActivity activity;
    RestrictionListingFragment screen;

    /** Opens task 9 as the digital-wellness plus menu does, and waits for the list. */
    Restr open() {
        // Another test may have routed 9 elsewhere; the app routes it here (TaskLauncher.SCREENS).
        TaskLauncher.SCREENS.put(TaskLauncher.APP_RESTRICTIONS, RestrictionListingFragment.class);
        // startTask only sends an Intent; the shadow hands back that Intent and a real
        // TaskActivity is built from it.
        TaskLauncher.INSTANCE.startTask(TaskLauncher.APP_RESTRICTIONS, main);
        Intent task = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(TaskActivity.class, task).setup().get();
        // The screen is the fragment TaskActivity places in task_container.
        screen = (RestrictionListingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.task_container);
        // Returns once the adapter has rows, or when until gives up.
        until(() -> screen.adapter.getItemCount() > 0);
        return this;
    }

    List<Object> rows() {
        // The adapter's model objects, one per row, rather than views.
        return screen.adapter.items;
    }

    RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The list's view for the row at this position (laid out). */
    View row(int position) {
        RecyclerView list = list();
        // An exact measure and layout make RecyclerView create holders; 20000 px of height lays
        // out every row these tests use, so findViewHolderForAdapterPosition does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest dialog's view showing this text (or its nearest clickable parent), tapped. */
    static void tapInDialog(String text) {
        // Finds the text, then climbs to the nearest ancestor with a click listener, because the
        // listener may sit on a row container rather than on the TextView itself.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // idle lets the work the click starts finish before the caller checks it.
        idle();
    }

    /** The first view of this class in the tree. */
    static <T extends View> T first(View view, Class<T> type) {
        // Depth-first, a parent before its children; the first match wins and null means none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View find(View view, String text) {
        // contentEquals compares characters, so styled text matches its plain string; no match
        // anywhere gives null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
