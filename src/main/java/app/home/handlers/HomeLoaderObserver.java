/*
 * Observer that shows the fragment's generic loader while the emitted AppState equals
 * LoadingState.INSTANCE, and sets it to GONE for any other state.
 */
package app.home.handlers;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;
import app.permission.AppState;
import app.permission.LoadingState;
import in.velmevia.besuccessful.ui.home.HomeFragment;
import kotlin.jvm.internal.Intrinsics;

public final class HomeLoaderObserver<T> implements Observer {
  public final HomeFragment fragment;

  @Override
  public void onChanged(Object value) {
    AppState it = (AppState)value;
    FrameLayout loader = (FrameLayout)this.fragment.findCachedView(in.goodapp.digitaldetox.R.id.generic_loader_parent);
    Intrinsics.checkNotNullExpressionValue(loader, "generic_loader_parent");
    // areEqual is used instead of ==, so a null state does not throw; it simply hides the loader.
    loader.setVisibility(Intrinsics.areEqual(it, LoadingState.INSTANCE) ? View.VISIBLE : View.GONE);
  }

  public HomeLoaderObserver(HomeFragment fragment) {
    this.fragment = fragment;
  }
}
