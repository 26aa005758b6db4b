/*
 * Opens the home feature picker for a logged-in user, seeded with the current feature list, and
 * routes the picker's result to FeaturesUpdatedHandler for saving. A user who is not logged in is
 * sent to the login screen instead.
 */
package app.home.handlers;

import android.content.Intent;

import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.activity.LoginActivity;
import in.velmevia.besuccessful.other.FEATURES;
import in.velmevia.besuccessful.ui.home.HomeFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeFeaturesPickHandler extends Lambda<Unit> implements Function1<List<? extends FEATURES>, Unit> {

    public final HomeFragment fragment;

    public HomeFeaturesPickHandler(HomeFragment homeFragment) {
        super(1);
        this.fragment = homeFragment;
    }

    @Override // Function1
    public Unit invoke(List<? extends FEATURES> list) {
        List<? extends FEATURES> list2 = list;
        Intrinsics.checkNotNullParameter(list2, "it");
        HomeFragment homeFragment = this.fragment;
        final int i = HomeFragment.initialMode;
        if (homeFragment.getUser().isLoggedIn()) {
            // Passes 12 as the count argument, where the smart-notification dialog passes 4 to the
            // same picker.
            FeaturePicker.INSTANCE.show(list2, homeFragment.getThemeId(), homeFragment.getBaseActivity(), 12, new FeaturesUpdatedHandler(homeFragment));
        } else {
            // On this branch the incoming list is dropped; nothing is saved and the picker is not
            // shown.
            BaseActivity activity = homeFragment.getBaseActivity();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        return Unit.INSTANCE;
    }
}
