/*
 * Handles the block overlay's open-app button: it logs an analytics payment event and then starts
 * the intent from TaskIntentFactory.createIntent with the stored context. The overlay itself is
 * not removed here.
 */
package app.overlay;

import android.content.Context;
import android.view.View;

import app.base.core.navigation.TaskIntentFactory;

public final class OpenAppClickListener implements View.OnClickListener {
    public final View view;
    public final AppBlockOverlay dependency;
    public final Context context;

    @Override
    public final void onClick(View view) {
        this.dependency.analytics.logPayment("opened_from_app_block_overlay");
        Context context = this.context;
        // The stored context, not the clicked view's context, is used both to build and to start
        // the intent.
        context.startActivity(TaskIntentFactory.INSTANCE.createIntent(context));
    }

    public OpenAppClickListener(View view, String str, AppBlockOverlay overlay, Context context) {
        this.view = view;
        this.dependency = overlay;
        this.context = context;
    }
}
