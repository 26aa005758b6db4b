/*
 * Base screen fragment that takes its collaborators from the application's component on demand.
 * onAttach fetches the permission manager, and the other getters query the component on every
 * call. appComponent builds a new per-screen graph bound to this fragment each time it is called.
 * The class also resolves the screen's theme, caches looked-up views until the view is destroyed,
 * and pops the back stack or finishes the activity when the screen is left.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

import app.analytics.AnalyticsManager;
import app.data.DbHelper;
import app.di.AppComponent;
import app.di.AppComponentModule;
import app.di.ScreenComponent;
import app.permission.PermissionManager;
import app.ui.recycler.callbacks.FragmentCallbacks;
import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.application.BeSuccessfullApplication;
import in.velmevia.besuccessful.other.FEATURES;

/**
 * Base of a screen: a layout, a log tag and optionally the feature it belongs to (its theme). Hosted by
 * MainActivity or TaskActivity, which ask {@link #handleBackPress()} first on Back. Several members have two or
 * three names because the screens call them so.
 */
public class BaseTaskFragment extends BaseFragment implements FragmentCallbacks {
    /** Argument: style resource of the screen (else the feature's theme, else the activity's). */
    public static final String THEME_ID = "theme_id";

    public final String logTag;
    public final FEATURES feature;
    /**
     * Null until onAttach, so a constructor or field initialiser that reads it gets null.
     */
    public PermissionManager permissionHelper;
    private final HashMap<Integer, View> cachedViews = new HashMap<>();

    public BaseTaskFragment(int layoutRes, String logTag) {
        this(layoutRes, logTag, null);
    }

    public BaseTaskFragment(int layoutRes, String logTag, FEATURES feature) {
        super(layoutRes);
        this.logTag = logTag;
        this.feature = feature;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        permissionHelper = component().permissionManager();
    }

    private AppComponent component() {
        // requireContext makes every component lookup throw while the fragment is detached.
        return ((BeSuccessfullApplication) requireContext().getApplicationContext()).getAppComponent();
    }

    /** The graph of this screen. */
    public ScreenComponent appComponent() {
        return component().plus(new AppComponentModule(this));
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) requireActivity();
    }

    public BaseActivity baseActivity() {
        return getBaseActivity();
    }

    public int getThemeId() {
        Bundle arguments = getArguments();
        // Example: with no arguments, or a THEME_ID of 0, the feature's theme is used. A screen
        // with no feature takes the host activity's theme, and that activity must be a
        // BaseActivity for the cast to succeed.
        int theme = arguments != null ? arguments.getInt(THEME_ID, 0) : 0;
        if (theme != 0) {
            return theme;
        }
        return feature != null ? feature.getTheme() : getBaseActivity().getThemeId();
    }

    public int themeId() {
        return getThemeId();
    }

    public AnalyticsManager getAnalytics() {
        return AnalyticsManager.INSTANCE;
    }

    public AnalyticsManager analytics() {
        return getAnalytics();
    }

    public DbHelper getUser() {
        return component().dbHelper();
    }

    public DbHelper dbHelper() {
        return getUser();
    }

    public DbHelper getDbHelper() {
        return getUser();
    }

    /** The view with this id in the screen's view, looked up once per view. */
    public View findCachedView(int id) {
        View view = cachedViews.get(id);
        // A null result is stored but still counts as a miss, so an id that is not found is
        // searched again on each call; while there is no view, nothing is stored.
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            cachedViews.put(id, view);
        }
        return view;
    }

    public View findCachedViewById(int id) {
        return findCachedView(id);
    }

    /** Leaves the screen: the previous fragment of the back stack, or the host activity ends. */
    public void goBack() {
        FragmentManager manager = getParentFragmentManager();
        // Example: with one entry on the back stack, popBackStack shows the previous fragment;
        // with none, the whole activity finishes.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            requireActivity().finish();
        }
    }

    public void closeScreen() {
        goBack();
    }

    public void close() {
        goBack();
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    @Override
    public void clearViewCache() {
        cachedViews.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here drops the views of the destroyed hierarchy, so a recreated view is looked
        // up afresh instead of returning views that are no longer shown.
        cachedViews.clear();
    }
}
