/*
 * Keeps the state list screen in step with the observed list of states. Each change replaces the
 * adapter's items and allows editing only while the view model has a current model. It also shows
 * that model's name in the app bar heading.
 */
package app.pomodoro.intervals;

import android.widget.TextView;

import androidx.lifecycle.Observer;


import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.features.pomodoro.IntervalTimerModel;
import in.velmevia.besuccessful.features.pomodoro.IntervalTimerState;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StateListObserver<T> implements Observer<List<IntervalTimerState>> {

    public final IntervalsFragment fragment;

    @Override
    public void onChanged(List<IntervalTimerState> it) {
        fragment.adapter.getValue().setItems(it);
        // Read after the items are set, so the adapter's editable flag matches the model selected
        // at the time of this change.
        fragment.adapter.getValue().editable =
                fragment.requireViewModel().currentModel != null;
        IntervalTimerModel model = fragment.requireViewModel().currentModel;
        // With no current model the heading is left as it was, keeping its earlier text.
        if (model != null) {
            TextView app_bar_heading_2 = (TextView) fragment.findCachedViewById(R.id.app_bar_heading_2);
            Intrinsics.checkNotNullExpressionValue(app_bar_heading_2, "app_bar_heading_2");
            app_bar_heading_2.setText(model.getName());
        }
    }

    public StateListObserver(IntervalsFragment fragment) {
        this.fragment = fragment;
    }
}
