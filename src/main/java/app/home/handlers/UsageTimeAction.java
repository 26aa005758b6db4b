/*
 * One-argument callback that unboxes the given time and opens the held fragment's restriction time
 * picker with it.
 */
package app.home.handlers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UsageTimeAction extends Lambda<Unit> implements Function1<Long, Unit> {
  public final RestrictionListingFragment fragment;

  @Override
  public Unit invoke(Long value) {
    // Unboxing through Number means a null time throws a NullPointerException before the picker
    // opens.
    this.invoke(((Number)value).longValue());
    return Unit.INSTANCE;
  }

  /**
   * Callers that already have a primitive long can call this overload directly and skip boxing.
   */
  public final void invoke(long timeSet) {
    RestrictionListingFragment target = this.fragment;
    int flags = RestrictionListingFragment.defaultFlags;
    target.showRestrictionTimePicker(timeSet);
  }

  public UsageTimeAction(RestrictionListingFragment fragment) {
    super(1);
    this.fragment = fragment;
  }
}
