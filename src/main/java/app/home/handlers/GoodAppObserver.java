/*
 * Observer that ignores the emitted value and refreshes the HomeViewModel's content only while its
 * current mode is GoodApp.
 */
package app.home.handlers;

import androidx.lifecycle.Observer;
import app.permission.HomeMode;
import in.velmevia.besuccessful.ui.home.HomeViewModel;

public final class GoodAppObserver<T> implements Observer {
  public final HomeViewModel viewModel;

  @Override
  public void onChanged(Object it) {
    if (this.viewModel.currentMode == HomeMode.GoodApp) {
      this.viewModel.refreshContent();
    }

  }

  public GoodAppObserver(HomeViewModel viewModel) {
    this.viewModel = viewModel;
  }
}
