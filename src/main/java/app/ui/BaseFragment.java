/*
 * Fragment base with both platform constructors; getFragmentContext throws instead of returning
 * null while the fragment is not attached.
 */
package app.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** Base of the app's fragments. */
public class BaseFragment extends Fragment {
    public BaseFragment() {
    }

    public BaseFragment(int layoutRes) {
        super(layoutRes);
    }

    public Context getFragmentContext() {
        return requireContext();
    }
}
