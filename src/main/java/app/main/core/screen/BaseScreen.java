/*
 * Base for timer screens that lets a subclass switch the keep-screen-on flag of its own root view,
 * which holds only while that view is shown.
 */
package app.main.core.screen;

import android.view.View;

import app.ui.BaseTaskFragment;
import in.velmevia.besuccessful.other.FEATURES;

/** A screen that runs a timer (pomodoro, interval timer): it keeps the display on while its timer runs. */
public class BaseScreen extends BaseTaskFragment {
    public BaseScreen(int layoutRes, String logTag, FEATURES feature) {
        super(layoutRes, logTag, feature);
    }

    /** Keeps the display on (true) while the timer runs, or lets it sleep again (false). */
    public void keepScreenOn(boolean on) {
        // getView is null before the view is created and after it is destroyed, and then the call
        // does nothing.
        View view = getView();
        if (view != null) {
            view.setKeepScreenOn(on);
        }
    }
}
