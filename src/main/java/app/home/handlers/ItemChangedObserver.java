/*
 * Observer that treats each emitted number as an adapter position and tells the HomeFragment's
 * adapter that the item there changed, so only that row is rebound.
 */
package app.home.handlers;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import in.velmevia.besuccessful.ui.home.HomeFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ItemChangedObserver<T> implements Observer {
  public final HomeFragment fragment;

  @Override
  public void onChanged(Object pos) {
    RecyclerView.Adapter adapter = this.fragment.adapter;
    // An emission before the adapter is assigned throws an uninitialized-property exception.
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      throw null;
    } else {
      Intrinsics.checkNotNullExpressionValue(pos, "it");
      adapter.notifyItemChanged(((Number)pos).intValue());
    }
  }

  public ItemChangedObserver(HomeFragment fragment) {
    this.fragment = fragment;
  }
}
