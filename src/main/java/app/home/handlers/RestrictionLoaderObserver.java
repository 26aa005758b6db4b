/*
 * Shows the screen's generic loader while the observed state is LoadingState and hides it for
 * every other state. Each emission is cast to AppState, so a value of another type throws
 * ClassCastException.
 */
package app.home.handlers;

import android.view.View;

import androidx.lifecycle.Observer;
import app.permission.AppState;
import app.permission.LoadingState;
import in.goodapp.digitaldetox.R;
import kotlin.jvm.internal.Intrinsics;

public final class RestrictionLoaderObserver<T> implements Observer {
  public final View view;

  @Override
  public void onChanged(Object value) {
    AppState it = (AppState)value;
    // Looked up on every emission. The view must contain this id or the null check throws.
    View loader = this.view.findViewById(R.id.generic_loader_parent);
    Intrinsics.checkNotNullExpressionValue(loader, "view.findViewById<View>(\u2026id.generic_loader_parent)");
    // Every state except LoadingState hides the loader.
    loader.setVisibility(Intrinsics.areEqual(it, LoadingState.INSTANCE) ? View.VISIBLE : View.GONE);
  }

  public RestrictionLoaderObserver(View view) {
    this.view = view;
  }
}
