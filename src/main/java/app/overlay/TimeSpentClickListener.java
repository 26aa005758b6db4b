/*
 * Opens time-spent stats from the block overlay. It builds a task intent from TaskIntentFactory
 * with the fixed "**" argument and StatType.TIME_SPENT, and starts it with the overlay's context,
 * leaving the overlay on screen.
 */
package app.overlay;

import android.content.Context;
import android.view.View;

import app.base.core.feature.stats.StatType;
import app.base.core.navigation.TaskIntentFactory;

public final class TimeSpentClickListener implements View.OnClickListener {
    public final AppBlockOverlay dependency;

    @Override
    public final void onClick(View view) {
        // The context is read from the overlay on each click, so this listener keeps only the
        // overlay reference.
        Context context = this.dependency.context;
        context.startActivity(TaskIntentFactory.INSTANCE.createTaskIntent(context, "**", StatType.TIME_SPENT));
    }

    public TimeSpentClickListener(AppBlockOverlay overlay) {
        this.dependency = overlay;
    }
}
