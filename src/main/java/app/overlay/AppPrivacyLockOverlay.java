/*
 * Shows a single full-screen authentication overlay with a heading and a close button, and tracks
 * whether it is attached. show() refuses to run while a view is tracked, inflates the layout from
 * the caller's context and records the view only after addViewSafely succeeds. The close button
 * sends the user to the main activity and then removes the overlay, and each step of show() is
 * written to AppLogger.
 */
package app.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.analytics.AnalyticsManager;
import app.permission.AppLogger;

import in.goodapp.digitaldetox.R;

import java.io.FileWriter;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.jvm.internal.Intrinsics;

@Singleton
public final class AppPrivacyLockOverlay extends BaseWindowOverlay {
    public final AnalyticsManager analytics;
    /**
     * Null when nothing is shown; isShowing() is just this null check.
     */
    public View view;

    public final void remove() {
        if (this.view != null) {
            if (AppLogger.enabled) {
                try {
                    FileWriter fileWriter = AppLogger.writer;
                    if (fileWriter != null) {
                        fileWriter.write(System.currentTimeMillis() + " AppPrivacyLockOverlay :: remove called\n");
                    }
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }
            View removedView = this.view;
            Intrinsics.checkNotNull(removedView);
            // Cleared before the fade starts, so isShowing() returns false right away even though
            // the view stays on screen for the 300 ms animation.
            this.view = null;
            fadeOutAndRemove(removedView);
        }
    }

    public final boolean isShowing() {
        return this.view != null;
    }

    public final boolean show(final Context context, int headingResId) {
        Intrinsics.checkNotNullParameter(context, "context");
        String message = "show called, removing first";
        // Any overlay already showing blocks a new one, whatever heading is asked for; a caller
        // must remove() first to change the heading.
        if (isShowing()) {
            return false;
        }
        AppLogger.INSTANCE.log("AppPrivacyLockOverlay", message);
        remove();
        View inflate = LayoutInflater.from(context).inflate(R.layout.app_privacy_lock_authenticate_window_overlay, null);
        TextView textView = (TextView) inflate.findViewById(R.id.heading);
        // Lookups are null-checked, so a layout without a heading or close view still shows.
        if (textView != null) {
            textView.setText(headingResId);
        }
        View closeView = inflate.findViewById(R.id.close_cta);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    AppPrivacyLockOverlay overlay = AppPrivacyLockOverlay.this;
                    // The main activity is launched first, then the overlay is removed through the
                    // tracked field rather than through the clicked view.
                    overlay.launchMainActivity(context, overlay.analytics);
                    AppPrivacyLockOverlay.this.remove();
                }
            });
        }
        System.currentTimeMillis();
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        // On failure the view field stays null, so the next show() attempts the whole setup again.
        boolean added = addViewSafely(inflate);
        if (added) {
            message = "view added";
            AppLogger.INSTANCE.log("AppPrivacyLockOverlay", message);
            this.view = inflate;
        }
        if (!added) {
            message = "view failed to add";
            AppLogger.INSTANCE.log("AppPrivacyLockOverlay", message);
        }
        return added;
    }

    @Inject
    public AppPrivacyLockOverlay(AnalyticsManager analyticsManager) {
        Intrinsics.checkNotNullParameter(analyticsManager, "analytics");
        this.analytics = analyticsManager;
    }
}
