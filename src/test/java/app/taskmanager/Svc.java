/*
 * Static helpers shared by the service tests. Permissions are granted through the shadows and then
 * re-read by PermissionManager. Overlay windows are read from the shadow window manager and
 * matched by the visible text they contain. until() advances the main looper while real time
 * passes, and noon() and resetWorkManager() change process-wide state that the tests must restore.
 */
package app.taskmanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.work.impl.WorkManagerImpl;
import app.permission.PermissionManager;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Helpers of the service tests: permissions, the windows on screen, waiting, and the process-wide state to reset. */
public final class Svc {
    private Svc() {
    }

    /** Usage access and drawing over other apps granted, and known to PermissionManager. */
    public static void grantUsageAndOverlay(Context app) {
        // Allows the usage-stats app-op for this process's uid and package, which is how usage
        // access is granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        // Refreshed last, after both grants, so that PermissionManager picks them up.
        PermissionManager.INSTANCE.refreshPermissions();
    }

    /** Runs the main looper, its delays included, until the condition holds (background work may take up to 20 s). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 100 ms, running delayed tasks that fall due, and
            // sleeps 10 ms of real time so background threads can progress. The final assertion
            // fails the test on timeout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The texts of every window added over other apps, one string per window. */
    public static List<String> windows(Context app) {
        List<String> texts = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            texts.add(texts(view));
        }
        return texts;
    }

    public static View window(Context app, String text) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            // Matches a substring of the joined texts, so the first window showing the text
            // anywhere is returned. Null means no window shows it.
            if (texts(view).contains(text)) return view;
        }
        return null;
    }

    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // Walks the views depth-first in child order. Only visible TextViews count, though a
        // hidden parent is not checked, and each text ends with |, so texts A and B give A|B|.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) all.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
        }
    }

    /** Local noon now, so that today has room for the hours of use a test sets (whatever the time of the run). */
    public static TimeZone noon() {
        TimeZone old = TimeZone.getDefault();
        // The current UTC hour, for example 15. The offset (12 − 15) h = −3 h makes the local time
        // 12:xx with the minutes unchanged, so any run falls between 12:00 and 12:59.
        long hourUtc = System.currentTimeMillis() / 3_600_000L % 24;
        TimeZone.setDefault(new SimpleTimeZone((int) ((12 - hourUtc) * 3_600_000L), "noon"));
        return old;
    }

    /** WorkManager keeps its instance in statics: each test's Application starts a new one. */
    public static void resetWorkManager() throws Exception {
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            // Both static instance fields are set to null by reflection, so the next test's
            // Application creates its own WorkManager.
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
