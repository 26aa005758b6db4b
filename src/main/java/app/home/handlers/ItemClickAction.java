/*
 * Click callback for home list items: it runs the item's own customAction when one is set, and
 * otherwise opens the item's screenId through ScreenLauncher.
 */
package app.home.handlers;

import app.model.ActionItem;
import app.navigation.ScreenLauncher;
import in.velmevia.besuccessful.activity.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemClickAction extends Lambda<Unit> implements Function1<ActionItem, Unit> {
  public final HomeListAdapter adapter;

  public final BaseActivity activity;

  public ItemClickAction(HomeListAdapter adapter, BaseActivity activity) {
    super(1);
    this.adapter = adapter;
    this.activity = activity;
  }

  @Override
  public Unit invoke(ActionItem it) {
    // A null item throws here, before any action runs.
    Intrinsics.checkNotNullParameter(it, "it");
    Function1<BaseActivity, Unit> action = it.customAction;
    if (action != null) {
      // The custom action receives the activity passed to this callback's constructor, while the
      // screen launch below uses the adapter's own activity field.
      action.invoke(activity);
    } else {
      // No custom action: open the item's screen
      ScreenLauncher.INSTANCE.open(it.screenId, adapter.activity);
    }
    return Unit.INSTANCE;
  }
}
