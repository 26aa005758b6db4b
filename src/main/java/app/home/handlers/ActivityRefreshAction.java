/*
 * Wraps a one-argument callback that, given a BaseActivity, asks RestrictionListingFragment to
 * show its editor dialog for the held fragment; the activity argument is not used.
 */
package app.home.handlers;

import in.velmevia.besuccessful.activity.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActivityRefreshAction extends Lambda<Unit> implements Function1<BaseActivity, Unit> {
  public final RestrictionListingFragment fragment;

  public ActivityRefreshAction(RestrictionListingFragment fragment) {
    super(1);
    this.fragment = fragment;
  }

  @Override
  public Unit invoke(BaseActivity it) {
    RestrictionListingFragment.showEditorDialog(this.fragment);
    return Unit.INSTANCE;
  }
}
