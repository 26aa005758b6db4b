/*
 * Hosts one screen fragment in task_container. The screen is looked up from the intent's "code"
 * extra through TaskLauncher, and the intent's extras become the fragment's arguments. On
 * recreation the fragment manager restores the fragment, so nothing is looked up again.
 */
package in.velmevia.besuccessful.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.navigation.TaskLauncher;
import app.permission.AppLogger;
import in.goodapp.digitaldetox.R;

/** Host of one screen fragment, chosen by the task code of its intent (TaskLauncher.SCREENS). */
public class TaskActivity extends BaseActivity {
    public static final String CODE = "code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        if (savedInstanceState != null) {
            return;
        }
        int code = getIntent().getIntExtra(CODE, 0);
        Class<?> screen = TaskLauncher.screenFor(code);
        // An unknown code, or a class that is not a Fragment, is logged and the activity closes.
        if (screen == null || !Fragment.class.isAssignableFrom(screen)) {
            AppLogger.INSTANCE.log("TaskActivity", "no screen yet for task " + code);
            finish();
            return;
        }
        // The fragment manager's FragmentFactory creates the screen from its class name.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), screen.getName());
        // The fragment's arguments include every extra of the intent, "code" among them.
        Bundle arguments = getIntent().getExtras();
        if (code == TaskLauncher.GOODAPP) {
            arguments.putInt("mode", 1); // HomeFragment's GoodApp mode
        }
        fragment.setArguments(arguments);
        // The tag is the screen's simple class name.
        getSupportFragmentManager().beginTransaction().replace(R.id.task_container, fragment, screen.getSimpleName()).commit();
    }
}
