package app.home.handlers;

import android.widget.FrameLayout;

import app.common.LoadState;
import app.common.LoadingState;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.ui.home.DigitalBreakFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Loader observer. 0 and 8 are View.VISIBLE and View.GONE, so the loader is shown only for
 * LoadingState.INSTANCE. Any other state hides it and frees its layout space.
 */
public final class LoaderVisibilityObserver<T> implements k1.r.y {

    public final DigitalBreakFragment fragment;

    public LoaderVisibilityObserver(DigitalBreakFragment digitalBreakFragment) {
        this.fragment = digitalBreakFragment;
    }

    @Override
    public final void a(Object o) {
        LoadState state = (LoadState) o;
        FrameLayout frameLayout = (FrameLayout) this.fragment.findCachedView(R.id.generic_loader_parent);
        Intrinsics.d(frameLayout, "generic_loader_parent");
        frameLayout.setVisibility(Intrinsics.a(state, LoadingState.INSTANCE) ? 0 : 8);
    }
}
