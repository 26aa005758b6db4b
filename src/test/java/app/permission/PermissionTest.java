/*
 * Tests how PermissionManager learns and publishes permission state, and how the settings screen
 * reflects it. The first test grants every permission, triggers the app's move to the foreground
 * through an injected ComponentCallback and reads the results. It then swaps in a failing context
 * to show that errors count as not granted. The second test opens settings from the main
 * activity's drawer and checks the permission cards, rows and toggles before and after grantAll().
 * PermissionManager.INSTANCE is shared state, so a context swapped into it is restored in a
 * finally block.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import app.base.common.prep.AppProcessLifecycleOwner;
import app.base.common.prep.ComponentCallback;
import app.settings.SettingsFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.MainActivity;
import in.velmevia.besuccessful.activity.TaskActivity;
import in.velmevia.besuccessful.application.BeSuccessfullApplication;
import in.velmevia.besuccessful.broadcast.DeviceAdminBroadcastReceiver;
import in.velmevia.besuccessful.features.phone_usage.NotificationService;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** Permission state from the app coming to the front, and the settings screen: cards, rows, toggles. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    final BeSuccessfullApplication app = ApplicationProvider.getApplicationContext();
    /**
     * The device-admin component as the receiver class within this app's package; grantAll
     * activates it and the last test expects it to be removed.
     */
    final ComponentName admin = new ComponentName(app, DeviceAdminBroadcastReceiver.class);

    /**
     * Runs everything queued on the main looper, so posted LiveData updates and click handlers
     * finish before assertions.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Grants all four permissions through the shadows: the usage-stats app op allowed for this uid
     * and package, the listener named in the secure setting as a flattened component name, overlay
     * drawing, and an active device admin.
     */
    void grantAll() {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", new ComponentName(app, NotificationService.class).flattenToString());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
    }

    @Test public void comingToTheFrontPublishesPermissionState() {
        // The manifest declares the listener service and the admin receiver that PermissionManager names.
        assertEquals(NotificationService.class.getName(), app.getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0).get(0).serviceInfo.name);
        // Both lookups take the first result, so each throws if the manifest declares no matching
        // component.
        assertEquals(admin.getClassName(), app.getPackageManager().queryBroadcastReceivers(
                new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
        grantAll();
        // The callback gets its dependencies from the app component before its lifecycle observer
        // is used.
        ComponentCallback callback = new ComponentCallback(app);
        app.getAppComponent().inject(callback);
        AtomicReference<Boolean> notif = new AtomicReference<>();
        // The observer is registered before the foreground event, so the value that event
        // publishes reaches notif; the AtomicReference is just a holder the method reference can
        // write to.
        PermissionManager.INSTANCE.observeNotificationAccess(AppProcessLifecycleOwner.INSTANCE, notif::set);
        callback.appLifecycleEventObserver.onMoveToForeground();
        // Idling delivers the updates posted by the foreground handler; without it notif would
        // still be null.
        idle();
        assertTrue(PermissionManager.INSTANCE.isAppUsageGranted());
        assertEquals(Boolean.TRUE, notif.get());
        assertTrue(PermissionManager.INSTANCE.hasOverlayPermission() && PermissionManager.INSTANCE.isDeviceAdminActive());

        // A SecurityException (usage access) or any other error (notification access) counts as not granted.
        Context granted = PermissionManager.INSTANCE.getContext();
        // Each permission read now fails: system services throw SecurityException and the content
        // resolver throws IllegalStateException.
        PermissionManager.INSTANCE.setContext(new ContextWrapper(app) {
            @Override public Object getSystemService(String name) { throw new SecurityException("no app ops"); }
            @Override public ContentResolver getContentResolver() { throw new IllegalStateException("no resolver"); }
        });
        // The count is taken before the checks because it may already hold entries; across the
        // three calls it must grow by exactly one.
        int recorded = FirebaseCrashlytics.getInstance().recordedExceptions.size();
        try {
            assertFalse(PermissionManager.INSTANCE.updateAppUsagePermission());
            assertFalse(PermissionManager.INSTANCE.isAppUsageGranted());
            assertFalse(PermissionManager.INSTANCE.isNotificationListenerEnabled());
            assertEquals(recorded + 1, FirebaseCrashlytics.getInstance().recordedExceptions.size());
        } finally {
            // Restores the original context, since the singleton would otherwise keep the throwing
            // wrapper for the rest of the run.
            PermissionManager.INSTANCE.setContext(granted);
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text starts with the prefix, or
     * null if none does. Matching by prefix lets a shortened prefix such as "Permission
     * required\nAllow GoodApp to display" find the full card text.
     */
    static TextView row(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = row(((ViewGroup) view).getChildAt(i), start);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test public void settingsShowMissingPermissionCardsRowsAndToggles() {
        // The drawer's settings item starts a TaskActivity; that intent is then built and set up,
        // since Robolectric does not launch started activities itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.drawer_settings).performClick();
        idle();
        ActivityController<TaskActivity> screen = Robolectric.buildActivity(TaskActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TaskActivity task = screen.get();
        View list = task.findViewById(R.id.settings_list);
        assertTrue(task.getSupportFragmentManager().findFragmentById(R.id.task_container) instanceof SettingsFragment);
        // With nothing granted yet, the overlay shows as a required card and device admin as an
        // optional one.
        assertNotNull(row(list, "Permission required\nAllow GoodApp to display over other apps"));
        assertNotNull(row(list, "Optional permission\nDevice admin"));
        row(list, "Permission required\nAllow GoodApp to display").performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(task).getNextStartedActivity().getAction());
        row(list, "Usage access").performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(task).getNextStartedActivity().getAction());
        // Tapping this row turns the notification overlay preference on.
        row(list, "Notifications as dialogs").performClick();
        assertTrue(app.getAppComponent().prefs().isNotificationOverlay());

        // Granted permissions give no card; the admin row then asks before removing the admin.
        grantAll();
        // Once granted, createPermissionItem returns null for these arguments, so no card is built
        // for them.
        assertNull(PermissionManager.INSTANCE.createPermissionItem(3, new SettingsFragment()));
        assertNull(PermissionManager.INSTANCE.createPermissionItem(4, new SettingsFragment()));
        // Pausing and resuming rebuilds the list from the new state, so the list view is looked up
        // again.
        screen.pause().resume();
        list = task.findViewById(R.id.settings_list);
        assertNull(row(list, "Permission required\nAllow GoodApp to display"));
        assertNull(row(list, "Optional permission"));
        // With the admin active, tapping its row opens a confirmation; Yes and an idle remove the
        // admin.
        row(list, "Device admin").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(PermissionManager.INSTANCE.isDeviceAdminActive());
    }
}
