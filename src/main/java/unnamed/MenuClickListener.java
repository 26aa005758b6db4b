/*
 * Handles a click on one of the app-bar buttons. The button's kind decides what happens: kind 0
 * opens the drawer, and any other value launches the smart-notification task. The fragment is kept
 * as a plain Object and cast to BaseTaskFragment only when a click arrives, so passing anything
 * else fails at the first click rather than at construction.
 */
package unnamed;

import android.view.View;

import app.navigation.TaskLauncher;
import app.ui.BaseTaskFragment;
import in.velmevia.besuccessful.MainActivity;
import in.velmevia.besuccessful.activity.BaseActivity;

/**
 * The digital-wellness home's app-bar buttons: kind 0 (three-line menu) opens MainActivity's drawer, kind 1
 * (notification icon) opens the smart-notification settings.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;

    public MenuClickListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BaseActivity activity = ((BaseTaskFragment) fragment).getBaseActivity();
        if (kind == 0) {
            // The drawer is opened only when the host is a MainActivity; under any other activity
            // a kind-0 click does nothing.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).openDrawer();
            }
        } else {
            TaskLauncher.INSTANCE.startTask(TaskLauncher.SMART_NOTIFICATION, activity);
        }
    }
}
