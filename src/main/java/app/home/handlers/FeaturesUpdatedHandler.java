package app.home.handlers;

import app.util.Helpers;

import in.velmevia.besuccessful.other.FEATURES;
import in.velmevia.besuccessful.ui.home.HomeFragment;
import in.velmevia.besuccessful.ui.home.HomeViewModel;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Saves the features chosen in the home picker. The list is handed to SaveFeaturesBlock on the
 * view model, launched through Helpers.launch.
 */
public final class FeaturesUpdatedHandler extends Lambda implements Function1<List<? extends FEATURES>, Unit> {

    public final HomeFragment fragment;

    public FeaturesUpdatedHandler(HomeFragment homeFragment) {
        super(1);
        this.fragment = homeFragment;
    }

    @Override // Function1
    public Unit invoke(List<? extends FEATURES> list) {
        List<? extends FEATURES> list2 = list;
        Intrinsics.e(list2, "it");
        HomeViewModel homeViewModel = this.fragment.getHomeViewModel();
        Objects.requireNonNull(homeViewModel);
        Intrinsics.e(list2, "list");
        Helpers.launch(k1.j.b.d.r(homeViewModel), d1.a.j0.b, null, new SaveFeaturesBlock(homeViewModel, list2, null), 2, null);
        return Unit.INSTANCE;
    }
}
