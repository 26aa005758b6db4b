/*
 * Observer that renders each emitted UsageInfo into the fragment's app bar: it shows or hides the
 * second heading and fills the third heading with the formatted usage stats.
 */
package app.home.handlers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import app.model.UsageInfo;
import in.goodapp.digitaldetox.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AppBarStatsObserver<T> implements Observer {
  public final RestrictionListingFragment fragment;

  @Override
  public void onChanged(Object value) {
    UsageInfo stats = (UsageInfo)value;
    // A blank timeSpent (empty or only whitespace) counts as no data, so the second heading is
    // hidden and the third is cleared, and the launch and unlock counts are not shown either.
    if (StringsKt.isBlank(stats.timeSpent)) {
      // If the cached view lookup returns null, the check throws a NullPointerException that names
      // the view id, instead of the code failing later on setVisibility.
      TextView heading2 = (TextView)this.fragment.findCachedView(R.id.app_bar_heading_2);
      Intrinsics.checkNotNullExpressionValue(heading2, "app_bar_heading_2");
      heading2.setVisibility(View.GONE);
      TextView heading3 = (TextView)this.fragment.findCachedView(R.id.app_bar_heading_3);
      Intrinsics.checkNotNullExpressionValue(heading3, "app_bar_heading_3");
      heading3.setText("");
    } else {
      TextView heading2 = (TextView)this.fragment.findCachedView(R.id.app_bar_heading_2);
      Intrinsics.checkNotNullExpressionValue(heading2, "app_bar_heading_2");
      heading2.setVisibility(View.VISIBLE);
      TextView heading3 = (TextView)this.fragment.findCachedView(R.id.app_bar_heading_3);
      Intrinsics.checkNotNullExpressionValue(heading3, "app_bar_heading_3");
      Context context = this.fragment.getFragmentContext();
      Intrinsics.checkNotNullParameter(context, "context");
      // Each part comes from a formatted string resource, so the text has three lines joined by
      // newlines: time spent, then app launch count, then screen unlock count.
      String timeSpentStr = context.getString(R.string.time_spent, stats.timeSpent);
      String counts = context.getString(R.string.app_launch_count, Integer.valueOf(stats.appLaunchCount)) + "\n"
          + context.getString(R.string.screen_unlock_count, Integer.valueOf(stats.screenUnlockCount));
      heading3.setText(timeSpentStr + "\n" + counts);
    }

  }

  public AppBarStatsObserver(RestrictionListingFragment fragment) {
    this.fragment = fragment;
  }
}
