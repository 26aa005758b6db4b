/*
 * No-argument callback that opens the TaskLauncher.DEVELOPER screen through ScreenLauncher, using
 * the held HomeFragment's context.
 */
package app.home.handlers;

import app.navigation.ScreenLauncher;
import app.navigation.TaskLauncher;
import app.ui.BaseFragment;
import in.velmevia.besuccessful.ui.home.HomeFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeShowAction extends Lambda<Unit> implements Function0<Unit> {
  public final HomeFragment fragment;

  @Override
  public Unit invoke() {
    ScreenLauncher launcher = ScreenLauncher.INSTANCE;
    BaseFragment base = this.fragment;
    int initialMode = HomeFragment.initialMode;
    // The context is read when the callback runs, not when it is built, so it reflects the
    // fragment's state at the moment of the call.
    launcher.open(TaskLauncher.DEVELOPER, base.getFragmentContext());
    return Unit.INSTANCE;
  }

  public HomeShowAction(HomeFragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
