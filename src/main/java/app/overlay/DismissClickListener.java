package app.overlay;

import android.view.View;

import app.utils.AppUtils;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

/**
 * Stateless singleton shared by every overlay's close button. It closes the notification overlay
 * only when one exists.
 */
public final class DismissClickListener implements View.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(View view) {
        if (NotificationOverlayHolder.view != null) {
            GlobalScope scope = GlobalScope.INSTANCE;
            CoroutineDispatcher dispatcher = Dispatchers.getMain();
            AppUtils.launch(scope, MainDispatcherLoader.dispatcher, null, new RemoveNotificationOverlayJob(null), 2, null);
        }
    }
}
