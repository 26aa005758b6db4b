package app.home.handlers;

import app.home.widgets.list.BreakAdapter;

import in.velmevia.besuccessful.ui.home.DigitalBreakFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each emitted Integer is an adapter position to redraw. It must be a valid position in the
 * fragment's BreakAdapter.
 */
public final class NotifyItemChangedObserver<T> implements k1.r.y {

    public final DigitalBreakFragment fragment;

    public NotifyItemChangedObserver(DigitalBreakFragment digitalBreakFragment) {
        this.fragment = digitalBreakFragment;
    }

    @Override
    public final void a(Object o) {
        Integer num = (Integer) o;
        BreakAdapter value = (BreakAdapter) this.fragment.adapter.getValue();
        Intrinsics.d(num, "it");
        value.notifyItemChanged(num.intValue());
    }
}
