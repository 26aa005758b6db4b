/*
 * Records a gyaan_clicked app-blocker analytics event when the quote on the block overlay is
 * tapped.
 */
package app.overlay;

import android.view.View;

import app.base.core.model.GyaanItem;

public final class GyaanClickListener implements View.OnClickListener {
    public final AppBlockOverlay dependency;

    @Override
    public final void onClick(View view) {
        // Analytics comes from the overlay, so this listener keeps only that reference.
        this.dependency.analytics.logAppBlocker("gyaan_clicked");
    }

    public GyaanClickListener(AppBlockOverlay overlay, GyaanItem item) {
        this.dependency = overlay;
    }
}
