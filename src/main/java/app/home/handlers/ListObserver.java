/*
 * LiveData observer that hands every emitted item list to the fragment's DelegateAdapter through
 * submitItems.
 */
package app.home.handlers;

import androidx.lifecycle.Observer;
import app.ui.recycler.components.DelegateAdapter;

import in.velmevia.besuccessful.ui.home.DigitalBreakFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ListObserver<T> implements Observer {

    public final DigitalBreakFragment fragment;

    public ListObserver(DigitalBreakFragment digitalBreakFragment) {
        this.fragment = digitalBreakFragment;
    }

    @Override
    public final void onChanged(Object o) {
        List list = (List) o;
        // The adapter is looked up on each change rather than held by the observer.
        DelegateAdapter value = (DelegateAdapter) this.fragment.adapter.getValue();
        // A null emission fails here with the name it, before the adapter sees it.
        Intrinsics.checkNotNullExpressionValue(list, "it");
        value.submitItems(list);
    }
}
