/*
 * Handles the two buttons of the notification overlay and links the overlay to the floating head
 * through FloatingHeadHolder.lastNotificationId. Collapsing to a head stores the notification id
 * there, and opening the intent later uses the same id to remove only the matching head. Every
 * removal and every new head is launched on the main dispatcher in GlobalScope, so view changes
 * run on the UI thread after the click returns.
 */
package app.overlay;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.analytics.AnalyticsManager;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class NotificationOverlayClickListener implements View.OnClickListener {
    public final int mode;
    public final Object job;
    /**
     * The ContextThemeWrapper built by NotificationOverlayJob, reused as the context for the
     * floating head.
     */
    public final Object wrapper;
    public final Object isNewView;

    @Override
    public final void onClick(View view) {
        GlobalScope scope = GlobalScope.INSTANCE;
        // Mode 1 collapses the overlay into a floating head, mode 0 opens the intent
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            if (NotificationOverlayHolder.view != null) {
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RemoveNotificationOverlayJob(null));
            }
            NotificationOverlayJob clickJob = (NotificationOverlayJob) job;
            int notificationId = clickJob.notificationId;
            ContextThemeWrapper wrapper = (ContextThemeWrapper) this.wrapper;
            Intent intent = clickJob.intent;
            int iconResId = clickJob.iconResId;
            AnalyticsManager analytics = clickJob.analytics;
            Intrinsics.checkNotNullParameter(wrapper, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            Intrinsics.checkNotNullParameter(analytics, "analytics");
            // Remembered so that a later mode-0 click for the same notification can remove this
            // head.
            FloatingHeadHolder.lastNotificationId = notificationId;
            // Built with a null completion and started directly by launch; the head reuses the
            // overlay's icon, intent and analytics.
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new FloatingHeadNotificationJob(wrapper, iconResId, intent, analytics, null));
            return;
        }
        ((NotificationOverlayJob) job).intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationOverlayJob clickJob = (NotificationOverlayJob) job;
        clickJob.context.startActivity(clickJob.intent);
        int notificationId = ((NotificationOverlayJob) job).notificationId;
        // Example: a head is showing for notification 7, so lastNotificationId is 7; the CTA of a
        // later overlay for notification 7 removes the head, while one for notification 8 leaves
        // it.
        if (FloatingHeadHolder.lastNotificationId == notificationId && FloatingHeadHolder.floatingHeadView != null) {
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RemoveFloatingHeadJob(null));
        }
        if (NotificationOverlayHolder.view != null) {
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RemoveNotificationOverlayJob(null));
        }
    }

    public NotificationOverlayClickListener(int mode, Object job, Object wrapper, Object isNewView) {
        this.mode = mode;
        this.job = job;
        this.wrapper = wrapper;
        this.isNewView = isNewView;
    }
}
