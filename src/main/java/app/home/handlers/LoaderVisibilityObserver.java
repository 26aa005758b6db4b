/*
 * Observes the fragment's app state and toggles the generic loader container's visibility on each
 * change.
 */
package app.home.handlers;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import app.permission.AppState;
import app.permission.LoadingState;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.ui.home.DigitalBreakFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Loader observer: the loader is shown only for LoadingState.INSTANCE. Any other state hides it
 * and frees its layout space.
 */
public final class LoaderVisibilityObserver<T> implements Observer {

    public final DigitalBreakFragment fragment;

    public LoaderVisibilityObserver(DigitalBreakFragment digitalBreakFragment) {
        this.fragment = digitalBreakFragment;
    }

    @Override
    public final void onChanged(Object o) {
        AppState state = (AppState) o;
        // The container is looked up from the fragment's cached views each time; if it cannot be
        // found, the check below throws before visibility is set.
        FrameLayout frameLayout = (FrameLayout) this.fragment.findCachedView(R.id.generic_loader_parent);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "generic_loader_parent");
        // areEqual tolerates null, so a null state compares unequal and hides the loader.
        frameLayout.setVisibility(Intrinsics.areEqual(state, LoadingState.INSTANCE) ? View.VISIBLE : View.GONE);
    }
}
