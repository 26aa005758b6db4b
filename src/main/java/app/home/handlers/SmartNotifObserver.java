/*
 * Observer that ignores the emitted value and refreshes the HomeViewModel's content only while its
 * current mode is InfoAnnouncement.
 */
package app.home.handlers;

import androidx.lifecycle.Observer;
import in.velmevia.besuccessful.ui.home.HomeViewModel;
import app.permission.HomeMode;

public final class SmartNotifObserver<T> implements Observer {
  public final HomeViewModel viewModel;

  @Override
  public void onChanged(Object it) {
    if (this.viewModel.currentMode == HomeMode.InfoAnnouncement) {
      this.viewModel.refreshContent();
    }

  }

  public SmartNotifObserver(HomeViewModel viewModel) {
    this.viewModel = viewModel;
  }
}
