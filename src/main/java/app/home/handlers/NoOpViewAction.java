/*
 * Shared one-argument callback that accepts a View, checks that it is not null, and does nothing
 * else.
 */
package app.home.handlers;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpViewAction extends Lambda<Unit> implements Function1<View, Unit> {
  public static final NoOpViewAction instance = new NoOpViewAction();
  /** The same instance, under the name HomeFragment reads. */
  public static final NoOpViewAction INSTANCE = instance;

  @Override
  public Unit invoke(View it) {
    // A null view throws here, even though nothing else uses the view.
    Intrinsics.checkNotNullParameter(it, "it");
    return Unit.INSTANCE;
  }

  public NoOpViewAction() {
    super(1);
  }
}
