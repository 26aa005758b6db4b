/*
 * No-argument callback that opens the held RestrictionListingFragment's restriction time picker
 * with a time of 0, which is the same call UsageTimeAction makes with a time the caller gives.
 */
package app.home.handlers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeferredRefreshAction extends Lambda<Unit> implements Function0<Unit> {
  public final RestrictionListingFragment fragment;

  @Override
  public Unit invoke() {
    RestrictionListingFragment target = this.fragment;
    int flags = RestrictionListingFragment.defaultFlags;
    target.showRestrictionTimePicker(0L);
    return Unit.INSTANCE;
  }

  public DeferredRefreshAction(RestrictionListingFragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
