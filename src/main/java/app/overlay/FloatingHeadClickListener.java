/*
 * Click handler shared by the floating head's image (mode 0) and its root view (mode 1). Both
 * valid modes pass the job's intent, context and analytics to
 * FloatingHeadHolder.handleFloatingHeadClick, together with the shared window overlay.
 */
package app.overlay;

import android.view.View;

public final class FloatingHeadClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Holds a FloatingHeadNotificationJob typed as Object; onClick casts it, so any other object
     * throws ClassCastException on click.
     */
    public final Object job;
    public final Object isNewView;

    @Override
    public final void onClick(View view) {
        // The overlay is read from the holder at click time rather than when the listener was
        // built.
        BaseWindowOverlay windowOverlay = FloatingHeadHolder.windowOverlay;
        // Both the image and the whole floating head handle the click the same way
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            FloatingHeadNotificationJob clickJob = (FloatingHeadNotificationJob) job;
            FloatingHeadHolder.handleFloatingHeadClick(windowOverlay, clickJob.intent, clickJob.context, clickJob.analytics);
            return;
        }
        FloatingHeadNotificationJob clickJob = (FloatingHeadNotificationJob) job;
        FloatingHeadHolder.handleFloatingHeadClick(windowOverlay, clickJob.intent, clickJob.context, clickJob.analytics);
    }

    public FloatingHeadClickListener(int mode, Object job, Object isNewView) {
        this.mode = mode;
        this.job = job;
        this.isNewView = isNewView;
    }
}
