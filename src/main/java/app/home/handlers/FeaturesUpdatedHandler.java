/*
 * Result callback for the home feature picker. The chosen list goes to the home view model, whose
 * coroutine runs on the IO dispatcher inside the view model's scope. HomeFeaturesPickHandler
 * creates this callback only for logged-in users.
 */
package app.home.handlers;

import androidx.lifecycle.ViewModelKt;

import in.velmevia.besuccessful.other.FEATURES;
import in.velmevia.besuccessful.ui.home.HomeFragment;
import in.velmevia.besuccessful.ui.home.HomeViewModel;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Saves the features chosen in the home picker. The list is handed to SaveFeaturesBlock on the
 * view model, launched through BuildersKt.launch.
 */
public final class FeaturesUpdatedHandler extends Lambda<Unit> implements Function1<List<? extends FEATURES>, Unit> {

    public final HomeFragment fragment;

    public FeaturesUpdatedHandler(HomeFragment homeFragment) {
        super(1);
        this.fragment = homeFragment;
    }

    @Override // Function1
    public Unit invoke(List<? extends FEATURES> list) {
        List<? extends FEATURES> list2 = list;
        Intrinsics.checkNotNullParameter(list2, "it");
        // The view model is fetched from the fragment at call time, so the one current when the
        // picker returns is used.
        HomeViewModel homeViewModel = this.fragment.getHomeViewModel();
        Objects.requireNonNull(homeViewModel);
        Intrinsics.checkNotNullParameter(list2, "list");
        // invoke returns before the save completes; a null list is rejected above, before any
        // coroutine starts.
        BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveFeaturesBlock(homeViewModel, list2, null));
        return Unit.INSTANCE;
    }
}
