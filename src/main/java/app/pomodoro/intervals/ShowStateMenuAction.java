/*
 * Shows the action sheet for one state of a model, called with the model and the tapped state. The
 * sheet lists edit and delete, then start-from-here, add-after and copy, plus paste while a copied
 * state is held. The chosen id goes to a StateMenuClickHandler bound to the same fragment, state
 * and model.
 */
package app.pomodoro.intervals;

import app.main.core.ui.common.sheet.ActionItem;
import app.utils.AppUtils;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.features.pomodoro.IntervalTimerModel;
import in.velmevia.besuccessful.features.pomodoro.IntervalTimerState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ShowStateMenuAction extends Lambda<Unit> implements Function2<IntervalTimerModel, IntervalTimerState, Unit> {

    public final IntervalsFragment fragment;

    @Override
    public Unit invoke(IntervalTimerModel model, IntervalTimerState state) {
        // Both arguments must be non-null; a null throws before any sheet is built.
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(state, "state");
        IntervalsFragment fragment = this.fragment;
        {
            // Appended to below, so the list from editDeleteActions has to be mutable.
            List<ActionItem> list = AppUtils.editDeleteActions();

            list.add(new ActionItem(R.string.start_from_here, R.drawable.ic_play_circle_filled_black_24dp, R.id.action_start));
            list.add(new ActionItem(R.string.add_task_after_this, R.drawable.ic_add_circle_filled_black_24dp, R.id.action_add_task));
            list.add(new ActionItem(R.string.copy, R.drawable.ic_copy_filled_black_24dp, R.id.action_copy));

            // The copy case of StateMenuClickHandler sets copiedState and its paste case clears
            // it, so after a paste this item is hidden until the next copy.
            if (fragment.copiedState != null) {
                list.add(new ActionItem(R.string.paste, R.drawable.ic_duplicate_filled_black_24dp, R.id.action_paste));
            }
            AppUtils.showActionSheet(fragment.getBaseActivity(), list, new StateMenuClickHandler(fragment, state, model));
        }
        return Unit.INSTANCE;
    }

    public ShowStateMenuAction(IntervalsFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
