/*
 * Observer that replaces the items in RestrictionListingFragment's adapter with each emitted list,
 * and first writes a timestamped line to the log file when file logging is enabled.
 */
package app.home.handlers;

import androidx.lifecycle.Observer;
import app.permission.AppLogger;
import app.ui.recycler.components.DelegateAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.io.FileWriter;
import java.util.List;

public final class RestrictionsObserver<T> implements Observer {
  public final RestrictionListingFragment fragment;

  @Override
  public void onChanged(Object value) {
    List it = (List)value;
    // Append to the log file when file logging is on
    if (AppLogger.enabled) {
      try {
        FileWriter writer = AppLogger.writer;
        if (writer != null) {
          writer.write(System.currentTimeMillis() + " RestrictionListingFragment :: Restrictions Update\n");
        }
      } catch (Exception e) {
        // Logging errors go to AppLogger.logException and do not block the item update.
        AppLogger.logException(e);
      }
    }
    DelegateAdapter adapter = this.fragment.adapter;
    // The adapter must be assigned before the first emission; otherwise an uninitialized-property
    // exception is thrown.
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      throw null;
    } else {
      Intrinsics.checkNotNullExpressionValue(it, "it");
      adapter.setItems(it);
    }
  }

  public RestrictionsObserver(RestrictionListingFragment fragment) {
    this.fragment = fragment;
  }
}
