/*
 * Click handler for the home category menu: it marks the tapped view as selected, then switches
 * the fragment to the HomeMode that matches the view's id.
 */
package app.home.handlers;

import android.view.View;

import app.permission.HomeMode;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.ui.home.HomeFragment;
import kotlin.jvm.internal.Intrinsics;

public final class HomeCategoryClickListener implements View.OnClickListener {
  public final HomeFragment fragment;

  @Override
  public final void onClick(View it) {
    HomeFragment home = fragment;
    Intrinsics.checkNotNullExpressionValue(it, "it");
    int initialMode = HomeFragment.initialMode;
    // The view is marked as selected before the id is checked, so a view whose id is not one of
    // the five cases below is still selected, but no mode is applied.
    home.selectMenuView(it);
    // The five ids map to five modes; note that action_knowledge_motivation maps to MindFeeder and
    // action_info maps to InfoAnnouncement.
    switch(it.getId()) {
    case R.id.action_digital_wellness:
      home = fragment;
      home.applyMenuMode(HomeMode.DigitalWellness, false);
      break;
    case R.id.action_growth_success:
      home = fragment;
      home.applyMenuMode(HomeMode.GrowthSuccess, false);
      break;
    case R.id.action_info:
      home = fragment;
      home.applyMenuMode(HomeMode.InfoAnnouncement, false);
      break;
    case R.id.action_knowledge_motivation:
      home = fragment;
      home.applyMenuMode(HomeMode.MindFeeder, false);
      break;
    case R.id.action_mental_wellness:
      home = fragment;
      home.applyMenuMode(HomeMode.MentalWellness, false);
    }

  }

  public HomeCategoryClickListener(HomeFragment fragment) {
    this.fragment = fragment;
  }
}
