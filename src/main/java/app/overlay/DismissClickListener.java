/*
 * Shared, stateless click handler that closes the notification overlay: when
 * NotificationOverlayHolder still holds a view, it launches RemoveNotificationOverlayJob on the
 * main dispatcher in GlobalScope, so the removal runs on the UI thread.
 */
package app.overlay;

import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class DismissClickListener implements View.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(View view) {
        // With no held view no job is launched, so repeated clicks after removal do nothing.
        if (NotificationOverlayHolder.view != null) {
            GlobalScope scope = GlobalScope.INSTANCE;
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RemoveNotificationOverlayJob(null));
        }
    }
}
