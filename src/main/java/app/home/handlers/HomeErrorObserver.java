/*
 * Reads the fragment's activity, theme and permission helper when it is called, not when it is
 * built, and passes them with the requested ids to the Navigator singleton. It returns Unit so
 * Kotlin code can use it as a function.
 */
package app.home.handlers;

import app.navigation.Navigator;
import in.velmevia.besuccessful.ui.home.HomeFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The home screen's permission requests (HomeViewModel.observe slot 5): the system screens for the ids. */
public final class HomeErrorObserver implements Function1<Integer[], Unit> {
    public final HomeFragment fragment;

    public HomeErrorObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Integer[] ids) {
        Navigator.INSTANCE.requestPermissions(fragment.getBaseActivity(), fragment.getThemeId(), fragment.permissionHelper, ids);
        return Unit.INSTANCE;
    }
}
