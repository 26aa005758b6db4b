/*
 * Handles a tap on a break-list item by starting the feature task it stands for from the
 * fragment's activity.
 */
package app.home.handlers;

import app.items.BreakItem;
import app.items.FeatureItem;
import app.navigation.TaskLauncher;

import in.velmevia.besuccessful.ui.home.DigitalBreakFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BreakItemClickHandler extends Lambda<Unit> implements Function1<BreakItem, Unit> {

    public final DigitalBreakFragment owner;

    public BreakItemClickHandler(DigitalBreakFragment breakOwner) {
        super(1);
        this.owner = breakOwner;
    }

    @Override // Function1
    public Unit invoke(BreakItem breakItem) {
        BreakItem item = breakItem;
        Intrinsics.checkNotNullParameter(item, "it");
        // Only feature items lead anywhere; any other BreakItem is accepted and ignored.
        if (item instanceof FeatureItem) {
            int featureId = ((FeatureItem) item).featureId;
            int i = DigitalBreakFragment.defaultPosition;
            // The item's featureId is used directly as the TaskLauncher task code, with no mapping
            // step.
            TaskLauncher.INSTANCE.startTask(featureId, this.owner.getBaseActivity());
        }
        return Unit.INSTANCE;
    }
}
