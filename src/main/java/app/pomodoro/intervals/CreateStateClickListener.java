/*
 * Decides what a create click opens, gated by whether the interval timer feature is unlocked. With
 * a selected model it opens the state editor for a new state; with none it opens the model editor
 * for a new model. When a locked user hits a limit, control falls through to the pro feature
 * dialog instead.
 */
package app.pomodoro.intervals;

import android.view.View;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.features.pomodoro.IntervalTimerModel;
import in.velmevia.besuccessful.other.FEATURES;

public final class CreateStateClickListener implements View.OnClickListener {

    public final IntervalsFragment fragment;

    @Override
    public final void onClick(View it) {
        final IntervalTimerModel model = this.fragment.requireViewModel().currentModel;

        final IntervalsFragment fragment;

        if (model != null) {
            fragment = this.fragment;
            // Locked users may add states only while the model has fewer than 4: with 3 states the
            // editor opens, with 4 the pro dialog is shown. The editor gets -1 as the position, as
            // the edit case of StateMenuClickHandler passes.
            if (fragment.getDbHelper().isUnlocked(FEATURES.INTERVAL_TIMER_FEATURE)
                    || model.getStates().size() < 4) {
                fragment.showStateEditor(null, model, -1);
                return;
            }
        } else {
            // A locked user who already has more than one model, e.g. 2, gets the pro dialog; with
            // 0 or 1 models the model editor opens.
            if (!this.fragment.getDbHelper().isUnlocked(FEATURES.INTERVAL_TIMER_FEATURE) && this.fragment.requireViewModel().models.getList().size() > 1) {
                fragment = this.fragment;
            } else {
                fragment = this.fragment;
                fragment.showModelEditor(null);
                return;
            }
        }
        // Reached only from the two limit cases above.
        fragment.getBaseActivity().showProFeatureDialog(FEATURES.INTERVAL_TIMER_FEATURE, R.string.only_pro_users_can_create_more);
    }

    public CreateStateClickListener(IntervalsFragment fragment) {
        this.fragment = fragment;
    }
}
