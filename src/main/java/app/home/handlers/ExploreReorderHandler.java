/*
 * After the user reorders the explore section, logs an analytics event and starts a coroutine that
 * saves the new order through the home view model. The save runs in the view model's scope, so it
 * outlives this handler but not the view model.
 */
package app.home.handlers;

import androidx.lifecycle.ViewModelKt;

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

public final class ExploreReorderHandler extends Lambda<Unit> implements Function1<List<? extends Object>, Unit> {

    public final HomeFragment fragment;

    public ExploreReorderHandler(HomeFragment homeFragment) {
        super(1);
        this.fragment = homeFragment;
    }

    @Override // Function1
    public Unit invoke(List<? extends Object> list) {
        List<? extends Object> list2 = list;
        Intrinsics.checkNotNullParameter(list2, "it");
        HomeFragment homeFragment = this.fragment;
        final int i2 = HomeFragment.initialMode;
        // Logged on the calling thread before the save is started.
        homeFragment.getAnalytics().logEvent("home_explore_reorder");
        HomeViewModel homeViewModel = this.fragment.getHomeViewModel();
        Objects.requireNonNull(homeViewModel);
        Intrinsics.checkNotNullParameter(list2, "list");
        // Runs on the Default dispatcher and returns at once; invoke does not wait for the save to
        // finish.
        BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new SaveExploreOrderBlock(homeViewModel, list2, null));
        return Unit.INSTANCE;
    }
}
