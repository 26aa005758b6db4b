/*
 * Handles the home screen's app-bar buttons by kind, reaching the activity through the fragment
 * given at construction.
 */
package unnamed;

import android.view.View;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import app.navigation.TaskLauncher;
import app.ui.BaseTaskFragment;
import app.utils.AppUtils;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.activity.ShortcutHandlerActivity;
import in.velmevia.besuccessful.other.FEATURES;

/**
 * The home screen's app-bar buttons: kind 0 (add-to-home-screen icon) asks the launcher to pin a shortcut to the
 * app, kind 1 (notification icon) opens the smart-notification settings.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;

    public IndexedClickListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment is held as Object but must be a BaseTaskFragment, or the cast throws on the
        // first tap.
        BaseActivity activity = ((BaseTaskFragment) fragment).getBaseActivity();
        if (kind == 0) {
            // The shortcut id is fixed as "home". Its label is the app name, and its icon and
            // launch intent come from FEATURES.GOODAPP_FEATURE.
            ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, "home")
                    .setShortLabel(activity.getString(R.string.app_name))
                    .setIcon(IconCompat.createWithResource(activity, FEATURES.GOODAPP_FEATURE.getShortcutIcon()))
                    .setIntent(ShortcutHandlerActivity.Companion.createIntent(FEATURES.GOODAPP_FEATURE.getIntentCode()))
                    .build();
            // requestPinShortcut returns false when the launcher cannot pin shortcuts, and that
            // case is shown as a toast. No callback is passed, so a successful pin is not reported
            // back.
            if (!ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null)) {
                AppUtils.showToast(activity, R.string.shortcut_not_supported);
            }
        } else {
            // Any kind other than 0 takes this branch.
            TaskLauncher.INSTANCE.startTask(TaskLauncher.SMART_NOTIFICATION, activity);
        }
    }
}
