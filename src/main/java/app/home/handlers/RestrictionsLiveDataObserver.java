/*
 * Observer that stores each emitted restriction list on the HomeViewModel, logging the call first
 * when file logging is on, and refreshes content only in InfoAnnouncement mode.
 */
package app.home.handlers;

import androidx.lifecycle.Observer;
import app.permission.AppLogger;
import app.permission.HomeMode;
import in.velmevia.besuccessful.ui.home.HomeViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.io.FileWriter;
import java.util.List;

public final class RestrictionsLiveDataObserver<T> implements Observer {
  public final HomeViewModel viewModel;

  @Override
  public void onChanged(Object value) {
    List it = (List)value;
    String tag = this.viewModel.logTag;
    // Append to the log file when file logging is on
    if (AppLogger.enabled) {
      try {
        FileWriter writer = AppLogger.writer;
        if (writer != null) {
          writer.write(System.currentTimeMillis() + " " + tag + " :: Restrictions Update Live data got called\n");
        }
      } catch (Exception e) {
        // A failed log write is reported here, and the list is still stored.
        AppLogger.logException(e);
      }
    }
    HomeViewModel model = this.viewModel;
    Intrinsics.checkNotNullExpressionValue(it, "it");
    // The list is stored before the mode check, so it is kept in every mode, not only when a
    // refresh follows.
    model.restrictions = it;
    model = this.viewModel;
    if (model.currentMode == HomeMode.InfoAnnouncement) {
      model.refreshContent();
    }

  }

  public RestrictionsLiveDataObserver(HomeViewModel viewModel) {
    this.viewModel = viewModel;
  }
}
