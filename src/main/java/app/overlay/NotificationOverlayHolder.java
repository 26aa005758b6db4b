/*
 * Holds the one notification card overlay and the view it shows; RemoveNotificationOverlayJob
 * clears that view again. showNotification does no drawing itself. It launches a
 * NotificationOverlayJob on the main dispatcher in GlobalScope, so the work runs on the UI thread
 * and is not tied to any screen's lifecycle.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.analytics.AnalyticsManager;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * The notification card: one card at a time, as wide as the screen at its top, that does not take
 * the keyboard focus. view is the card while it is in the window.
 */
public final class NotificationOverlayHolder {
    public static final BaseWindowOverlay overlay = new BaseWindowOverlay() {
        @Override
        public WindowManager.LayoutParams updateLayoutParams(int type) {
            // The window type comes in as an argument; the card spans the full width, is as tall
            // as its content and is drawn translucent.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP;
            return params;
        }
    };
    public static View view;

    private NotificationOverlayHolder() {
    }

    /** Shows (or rebinds) the card for a notification, on the main thread. */
    public static void showNotification(Context context, int themeResId, int iconResId, String heading, String subheading,
            Intent intent, int notificationId, AnalyticsManager analytics) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new NotificationOverlayJob(context, themeResId,
                iconResId, heading, subheading, intent, notificationId, analytics, null));
    }
}
