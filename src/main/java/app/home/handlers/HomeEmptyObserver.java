/*
 * Shows each message resource id as a toast on the home fragment. Null and 0 mean there is no
 * message. Values that arrive while the fragment has no context are dropped, which keeps
 * requireContext from throwing.
 */
package app.home.handlers;

import androidx.lifecycle.Observer;

import app.utils.AppUtils;
import in.velmevia.besuccessful.ui.home.HomeFragment;

/** The home screen's error messages (HomeViewModel.observe slot 6): shown as a toast. */
public final class HomeEmptyObserver implements Observer<Integer> {
    public final HomeFragment fragment;

    public HomeEmptyObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer messageRes) {
        if (messageRes != null && messageRes != 0 && fragment.getContext() != null) {
            AppUtils.showToast(fragment.requireContext(), messageRes);
        }
    }
}
