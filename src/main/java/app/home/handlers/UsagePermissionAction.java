/*
 * Callback run with the new app usage permission state: it logs that state with the view model's
 * tag when file logging is on, then refreshes the view model's content.
 */
package app.home.handlers;

import app.permission.AppLogger;
import in.velmevia.besuccessful.ui.home.HomeViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.FileWriter;

public final class UsagePermissionAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
  public final HomeViewModel viewModel;

  @Override
  public Unit invoke(Boolean value) {
    // Unboxing a null Boolean throws a NullPointerException before anything is logged.
    boolean granted = value.booleanValue();
    String tag = this.viewModel.logTag;
    String message = "App usage permission updated " + granted;
    // Append to the log file when file logging is on
    if (AppLogger.enabled) {
      try {
        FileWriter writer = AppLogger.writer;
        if (writer != null) {
          writer.write(System.currentTimeMillis() + " " + tag + " :: " + message + "\n");
        }
      } catch (Exception e) {
        AppLogger.logException(e);
      }
    }
    // The refresh runs for both true and false and in every mode, unlike the observers that check
    // the mode first.
    this.viewModel.refreshContent();
    return Unit.INSTANCE;
  }

  public UsagePermissionAction(HomeViewModel viewModel) {
    super(1);
    this.viewModel = viewModel;
  }
}
