/*
 * Builds the delegate adapter behind the home list. The constructor registers one delegate for
 * each kind of row and stores the caller's listener for feature choices. List rows reach that
 * listener through FeatureSelectionAction, which reads the adapter's field at call time.
 * Horizontal tuple taps go to ItemClickAction together with the activity.
 */
package app.home.handlers;

import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.other.FEATURES;
import app.ui.recycler.components.DelegateAdapter;
import app.ui.recycler.components.ListDelegate;
import app.ui.recycler.components.HeaderDelegate;
import app.ui.recycler.components.BannerDelegate;
import app.ui.recycler.components.DividerDelegate;
import in.velmevia.besuccessful.ui.common.recycler.HorizontalTupleDelegate;
import app.ui.recycler.components.TitleDelegate;
import app.ui.recycler.components.WrapperDelegate;
import app.ui.recycler.components.TextDelegate;
import app.ui.recycler.components.FooterDelegate;
import app.ui.recycler.SpacerDelegate;
import in.velmevia.besuccessful.ui.common.recycler.TextCardDelegate;
import in.velmevia.besuccessful.ui.common.recycler.ToggleButtonDelegate;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Delegate adapter for the home list. Each delegate renders one kind of row.
 */
public final class HomeListAdapter extends DelegateAdapter {
  /**
   * Receives the features chosen through the list rows.
   */
  public Function1<? super List<? extends FEATURES>, Unit> listener;

  /**
   * Java requires the super call first, so these null checks run after DelegateAdapter's
   * constructor has already received the arguments. A null value still fails here, before any
   * delegate is added.
   */
  public HomeListAdapter(BaseActivity baseActivity, String logtag, Function1<? super List<? extends FEATURES>, Unit> listener) {
    super(baseActivity, logtag);
    Intrinsics.checkNotNullParameter(baseActivity, "baseActivity");
    Intrinsics.checkNotNullParameter(logtag, "logtag");
    // The listener field is public and not final, so any code holding the adapter can replace it.
    // FeatureSelectionAction will then use the new listener.
    Intrinsics.checkNotNullParameter(listener, "listener");
    // List rows report feature choices through FeatureSelectionAction. Horizontal tuple clicks go
    // to ItemClickAction. Title and text delegates take the activity field set by the super
    // constructor.
    addDelegates(new ListDelegate(baseActivity, new FeatureSelectionAction(this)), new HeaderDelegate(baseActivity), new SpacerDelegate(), new BannerDelegate(baseActivity), new DividerDelegate(), new HorizontalTupleDelegate<>(new ItemClickAction(this, baseActivity), true), new TitleDelegate(this.activity), new WrapperDelegate(new TextDelegate(this.activity)), new TextDelegate(this.activity), new FooterDelegate(baseActivity));
    // Text cards to share and two-choice rows.
    addDelegates(new TextCardDelegate(baseActivity), new ToggleButtonDelegate());
    // Assigned only after every delegate exists, so nothing run while delegates are added may call
    // the listener.
    this.listener = listener;
  }
}
