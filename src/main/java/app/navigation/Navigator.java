/*
 * A singleton with two jobs: opening a URL in whatever app handles it, and sending the user to the
 * system settings page for one permission. requestPermissions walks the given ids in order and
 * asks PermissionManager, through settingsFor, whether each is granted. It opens only the first
 * page still needed.
 */
package app.navigation;

import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import app.permission.PermissionManager;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.broadcast.DeviceAdminBroadcastReceiver;

/** Opens URLs and the system screens that grant the app's permissions. */
public final class Navigator {
    public static final Navigator INSTANCE = new Navigator();

    /** Permission-card ids (PermissionManager's cards). */
    public static final int APP_USAGE = 16;
    public static final int NOTIFICATION_ACCESS = 17;
    public static final int OVERLAY = 18;
    public static final int DEVICE_ADMIN = 53;

    private Navigator() {
    }

    /** Opens the URL in a browser; a toast when none can. */
    public void openUrl(String url, BaseActivity activity, boolean newTask, int theme) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the system screen granting the first permission of the ids that is still missing. */
    public void requestPermissions(BaseActivity activity, int theme, PermissionManager helper, Integer[] ids) {
        // With ids {APP_USAGE, OVERLAY} and usage granted, the overlay page opens. With both
        // granted, or only unknown ids, nothing opens.
        for (Integer id : ids) {
            Intent intent = settingsFor(activity, id, helper);
            if (intent != null) {
                activity.startActivity(intent);
                return;
            }
        }
    }

    /**
     * Returns null both when the permission is granted and when the id is not one of the four
     * cards.
     */
    private static Intent settingsFor(BaseActivity activity, int id, PermissionManager helper) {
        switch (id) {
            case APP_USAGE:
                return helper.isAppUsageGranted() ? null : new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            case NOTIFICATION_ACCESS:
                return helper.isNotificationListenerEnabled() ? null : new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            case OVERLAY:
                return helper.hasOverlayPermission() ? null
                        : new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            case DEVICE_ADMIN:
                // The extra names the app's device-admin receiver as the component to activate.
                return helper.isDeviceAdminActive() ? null : new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                        .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(activity, DeviceAdminBroadcastReceiver.class));
            default:
                return null;
        }
    }
}
