/*
 * Handles the block overlay's exit button by opening the main activity through the overlay's
 * launchMainActivity and then removing the overlay, which fades out over 300 ms.
 */
package app.overlay;

import android.content.Context;
import android.view.View;

public final class ExitClickListener implements View.OnClickListener {
    public final AppBlockOverlay dependency;
    public final Context context;

    @Override
    public final void onClick(View view) {
        AppBlockOverlay overlay = this.dependency;
        // The analytics instance comes from the overlay, so this listener needs no injection of
        // its own.
        overlay.launchMainActivity(this.context, overlay.analytics);
        this.dependency.remove();
    }

    public ExitClickListener(String str, AppBlockOverlay overlay, Context context) {
        this.dependency = overlay;
        this.context = context;
    }
}
