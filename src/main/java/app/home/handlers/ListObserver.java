package app.home.handlers;

import app.home.widgets.list.BreakAdapter;

import in.velmevia.besuccessful.ui.home.DigitalBreakFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observer for the break list. Each emitted list replaces the fragment adapter's contents as a
 * whole through submitItems.
 */
public final class ListObserver<T> implements k1.r.y {

    public final DigitalBreakFragment fragment;

    public ListObserver(DigitalBreakFragment digitalBreakFragment) {
        this.fragment = digitalBreakFragment;
    }

    @Override
    public final void a(Object o) {
        List list = (List) o;
        BreakAdapter value = (BreakAdapter) this.fragment.adapter.getValue();
        Intrinsics.d(list, "it");
        value.submitItems(list);
    }
}
