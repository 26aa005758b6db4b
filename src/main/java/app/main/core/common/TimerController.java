/*
 * Holds view animation helpers as one shared instance. pulse scales a view to 1.3 times and back,
 * each half taking half the duration: 400 ms gives 200 ms up and 200 ms down.
 */
package app.main.core.common;

import android.view.View;

import in.velmevia.besuccessful.ui.common.LittleHeartFavAnimationView;

/** Small view animations. */
public final class TimerController {
    public static final TimerController INSTANCE = new TimerController();

    private TimerController() {
    }

    /** Grows the view and shrinks it back, over the duration in milliseconds. */
    public void pulse(View view, long duration) {
        // Cancelling first stops a pulse already running, so quick repeated calls restart from the
        // current scale instead of stacking.
        view.animate().cancel();
        view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(duration / 2)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(duration / 2).start()).start();
    }

    /**
     * Uses the favourite-heart animation's duration as the default.
     */
    public void pulse(View view) {
        pulse(view, LittleHeartFavAnimationView.ANIMATION_DURATION);
    }
}
