/*
 * LiveData observer that ignores the emitted value and asks the held HomeViewModel to refresh its
 * content, but only while its current mode is InfoAnnouncement or GoodApp.
 */
package app.home.handlers;

import androidx.lifecycle.Observer;
import app.permission.HomeMode;
import in.velmevia.besuccessful.ui.home.HomeViewModel;

public final class AnnouncementRefreshObserver<T> implements Observer {
  public final HomeViewModel viewModel;

  @Override
  public void onChanged(Object value) {
    HomeViewModel model = this.viewModel;
    HomeMode mode = model.currentMode;
    if (mode == HomeMode.InfoAnnouncement || mode == HomeMode.GoodApp) {
      model.refreshContent();
    }

  }

  public AnnouncementRefreshObserver(HomeViewModel viewModel) {
    this.viewModel = viewModel;
  }
}
