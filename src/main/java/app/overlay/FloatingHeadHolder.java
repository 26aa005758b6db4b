/*
 * Holds the floating head's shared state: the overlay that places its window, the view now on
 * screen and the notification id it stands for. FloatingHeadTouchListener reads windowOverlay's
 * window manager to move the head. A click goes through handleFloatingHeadClick, which opens the
 * notification's intent and then drops the view, so a later head starts fresh.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.analytics.AnalyticsManager;

/**
 * The floating head: one small bubble for the notification lastNotificationId, at the top left
 * of the screen until it is dragged, that does not take the keyboard focus.
 */
public final class FloatingHeadHolder {
    public static final BaseWindowOverlay windowOverlay = new BaseWindowOverlay() {
        @Override
        public WindowManager.LayoutParams updateLayoutParams(int type) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(-2, -2, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, -3);
            params.gravity = Gravity.TOP | Gravity.START;
            // The head starts 200 pixels below the top edge, and dragging changes x and y from
            // there.
            params.y = 200;
            return params;
        }
    };
    public static View floatingHeadView;
    public static int lastNotificationId;

    private FloatingHeadHolder() {
    }

    /** Opens the notification's intent and takes the head off the screen. */
    public static void handleFloatingHeadClick(BaseWindowOverlay overlay, Intent intent, Context context, AnalyticsManager analytics) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (floatingHeadView != null) {
            overlay.removeViewSafely(floatingHeadView);
            floatingHeadView = null;
        }
        analytics.logNotifAssistant("notification_floating_head_clicked");
    }
}
