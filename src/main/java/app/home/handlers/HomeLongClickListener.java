/*
 * Long-click handler that calls setFlag(false, 5) on the fragment's BooleanHelper and returns
 * false, so the long click is not reported as consumed.
 */
package app.home.handlers;

import android.view.View;

import app.prefs.BooleanHelper;
import in.velmevia.besuccessful.ui.home.HomeFragment;
import kotlin.jvm.internal.Intrinsics;

public final class HomeLongClickListener implements View.OnLongClickListener {
  public final HomeFragment fragment;

  @Override
  public final boolean onLongClick(View it) {
    BooleanHelper helper = this.fragment.booleanHelper;
    // booleanHelper is assigned later in the fragment's life, so a long click before that throws
    // an uninitialized-property exception.
    if (helper != null) {
      helper.setFlag(false, 5);
      return false;
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("booleanHelper");
      throw null;
    }
  }

  public HomeLongClickListener(HomeFragment fragment) {
    this.fragment = fragment;
  }
}
