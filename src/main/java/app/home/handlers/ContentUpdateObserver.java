/*
 * Observer that pushes each new home content list into the HomeFragment's adapter, and first
 * writes a timestamped line to the log file when file logging is enabled.
 */
package app.home.handlers;

import androidx.lifecycle.Observer;
import in.velmevia.besuccessful.ui.home.HomeFragment;
import app.permission.AppLogger;
import app.ui.recycler.components.DelegateAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.io.FileWriter;
import java.util.List;

public final class ContentUpdateObserver<T> implements Observer {
  public final HomeFragment fragment;

  @Override
  public void onChanged(Object it) {
    List list = (List)it;
    // Append to the log file when file logging is on
    if (AppLogger.enabled) {
      // If the write fails, the exception goes to AppLogger.logException and the adapter update
      // still runs.
      try {
        FileWriter writer = AppLogger.writer;
        if (writer != null) {
          writer.write(System.currentTimeMillis() + " HomeFragment :: Content Updated\n");
        }
      } catch (Exception e) {
        AppLogger.logException(e);
      }
    }
    DelegateAdapter adapter = this.fragment.adapter;
    // The adapter is assigned later in the fragment's life, so an emission before that throws an
    // uninitialized-property exception instead of updating.
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      throw null;
    } else {
      Intrinsics.checkNotNullExpressionValue(list, "it");
      adapter.setItems(list);
    }
  }

  public ContentUpdateObserver(HomeFragment fragment) {
    this.fragment = fragment;
  }
}
