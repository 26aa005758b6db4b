/*
 * Observes a row position and tells the fragment's adapter that only that row changed, so just
 * that position is rebound.
 */
package app.home.handlers;

import androidx.lifecycle.Observer;
import app.ui.recycler.components.DelegateAdapter;

import in.velmevia.besuccessful.ui.home.DigitalBreakFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NotifyItemChangedObserver<T> implements Observer {

    public final DigitalBreakFragment fragment;

    public NotifyItemChangedObserver(DigitalBreakFragment digitalBreakFragment) {
        this.fragment = digitalBreakFragment;
    }

    @Override
    public final void onChanged(Object o) {
        Integer num = (Integer) o;
        DelegateAdapter value = (DelegateAdapter) this.fragment.adapter.getValue();
        // A null position fails here; any other value is passed on without a range check.
        Intrinsics.checkNotNullExpressionValue(num, "it");
        value.notifyItemChanged(num.intValue());
    }
}
