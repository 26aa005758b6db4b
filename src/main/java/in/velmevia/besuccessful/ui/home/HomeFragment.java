/*
 * Home screen with a category bar, an app bar and a list. Picking a category changes the HomeMode,
 * which retitles the app bar, rethemes the toolbar gradient and the activity, and scrolls a
 * non-empty list to the top. The previous mode and the previously selected category view are
 * remembered, so a back press from InfoAnnouncement can restore them once. The "mode" argument
 * chooses the start: 1 hides the bar and opens GoodApp; anything else slides the bar in and
 * selects MentalWellness. View lookups go through a cache cleared on view destruction.
 */
package in.velmevia.besuccessful.ui.home;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OneShotPreDrawListener;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.handlers.BooleanValueGetter;
import app.home.handlers.ContentUpdateObserver;
import app.home.handlers.HomeCategoryClickListener;
import app.home.handlers.HomeEmptyObserver;
import app.home.handlers.HomeErrorObserver;
import app.home.handlers.HomeFeaturesPickHandler;
import app.home.handlers.HomeLoaderObserver;
import app.home.handlers.HomeLongClickListener;
import app.home.handlers.HomeShowAction;
import app.home.handlers.ItemChangedObserver;
import app.home.handlers.NoOpViewAction;
import app.home.handlers.PreferenceChangeListener;
import app.home.handlers.HomeListAdapter;

import app.permission.AnimationStarter;
import app.permission.AppLogger;
import app.permission.HomeMode;
import app.permission.PermissionManager;
import app.permission.SlideAction;

import app.prefs.BooleanHelper;
import app.base.main.observers.ChangeObserver;

import app.ui.BaseTaskFragment;
import app.ui.recycler.callbacks.FragmentCallbacks;
import app.ui.recycler.components.DelegateAdapter;

import app.utils.AppUtils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.MainActivity;
import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.view.AppBarIllusImageView;

import java.io.FileWriter;
import java.util.HashMap;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import unnamed.IndexedClickListener;

public final class HomeFragment extends BaseTaskFragment implements FragmentCallbacks {

    public static final int initialMode = 0;
    @Inject
    public HomeViewModel homeViewModel;
    @Inject
    public BooleanHelper booleanHelper;
    @Inject
    public PermissionManager appSettings;
    /**
     * Created in onViewCreated. applyMenuMode reads its item count, so applyMenuMode must not run
     * before this is assigned.
     */
    public HomeListAdapter adapter;
    /**
     * The category view currently marked activated. It is null until something is selected.
     */
    public View selectedView;
    /**
     * The mode in place before the last applyMenuMode. handleBackPress sets it to null after
     * restoring it, so a second back press in InfoAnnouncement returns false.
     */
    public HomeMode previousMode;
    /**
     * The category view selected before selectedView; handleBackPress reselects it.
     */
    public View previousView;
    public HashMap viewCache;
    public final Lazy layoutManager;

    public HomeFragment() {
        super(R.layout.home_fragmentlayout, "HomeFragment");
        final class LayoutManagerFactory extends Lambda<LinearLayoutManager> implements Function0<LinearLayoutManager> {
            LayoutManagerFactory() {
                super(0);
            }

            @Override
            public LinearLayoutManager invoke() {
                BaseActivity activity = HomeFragment.this.getBaseActivity();
                return new LinearLayoutManager(activity);
            }
        }
        this.layoutManager = LazyKt.lazy(new LayoutManagerFactory());
    }

    /**
     * With changeMode false, a call for the mode already current does nothing; true forces the
     * title and theme to be applied again, as during setup. Otherwise the previous mode is
     * recorded, the new mode is set, the app bar heading takes mode.title, and the gradient
     * drawable is resolved against a theme wrapper built from mode.themeRes.
     */
    public final void applyMenuMode(HomeMode mode, boolean changeMode) {
        if (!changeMode) {
            if (mode == homeViewModel.currentMode) {
                return;
            }
        }

        DelegateAdapter adapter = this.adapter;
        // A scroll to the top is requested only when the adapter has items. ScrollToTop looks up
        // the RecyclerView again when it runs.
        if (adapter.getItemCount() > 0) {
            RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
            if (recyclerView != null) {
                AppUtils.postOnLayout(recyclerView, new ScrollToTop());
            }
        }

        HomeViewModel homeViewModel = this.homeViewModel;
        // Captured before setMode; reading it afterwards would give the new mode.
        previousMode = homeViewModel.currentMode;
        homeViewModel.setMode(mode);
        ((TextView) this.findCachedView(R.id.app_bar_heading_2)).setText(mode.title);
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(this.getBaseActivity(), mode.themeRes);

        // CollapsingToolbarLayout extends FrameLayout, so the cast to the wider type holds.
        FrameLayout toolbarLayout = (CollapsingToolbarLayout) this.findCachedView(R.id.toolbar_layout);
        toolbarLayout.setBackground(this.getResources()
                .getDrawable(R.drawable.primary_to_dark_gradient_app_bar, themeWrapper.getTheme()));
        // The same themed wrapper goes to the activity, so the activity's theme follows the mode
        // too.
        this.getBaseActivity().applyTheme(themeWrapper);
    }

    /**
     * Selecting a different view deactivates the old one and records it as previousView;
     * reselecting the same view leaves previousView alone. Example: select A, then B, and
     * previousView is A with only B activated. Passing null clears the selection without
     * activating anything.
     */
    public final void selectMenuView(View view) {
        if (!Objects.equals(this.selectedView, view)) {
            if (selectedView != null) {
                selectedView.setActivated(false);
            }
            this.previousView = this.selectedView;
        }
        this.selectedView = view;
        if (view != null) {
            view.setActivated(true);
        }
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public boolean handleBackPress() {
        // Example: MentalWellness then InfoAnnouncement leaves previousMode as MentalWellness.
        // Back applies MentalWellness, which is not skipped because it differs, reselects
        // previousView, clears previousMode and returns true. With no previous mode it returns
        // false.
        if (homeViewModel.currentMode == HomeMode.InfoAnnouncement) {
            HomeMode previousMode = this.previousMode;
            boolean hasPrevious = previousMode != null;
            if (hasPrevious) {
                applyMenuMode(previousMode, false);
                View previousView = this.previousView;
                if (previousView != null) {
                    selectMenuView(previousView);
                }
                // Must come after applyMenuMode, which has just set previousMode to
                // InfoAnnouncement.
                this.previousMode = null;
            }
            return hasPrevious;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Same lookup as elsewhere: returns null without caching when there is no root view, and it
     * repeats the search for ids whose lookup gave null.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection must come before homeViewModel is read just below.
        appComponent().inject(this);
        View parent = view.findViewById(R.id.parent_coord_lay);
        CoordinatorLayout parentCoord = (CoordinatorLayout) parent;

        // The message carries the view model's hash code. It is written with a timestamp only when
        // AppLogger is enabled and its writer is non-null. If the write throws, the error message
        // (or "No Message In Exception") is tried on the same writer, with AppLogger.logException
        // as a fallback, and the original exception goes to Crashlytics. Anything thrown while
        // handling this is swallowed, so view setup goes on.
        StringBuilder append = new StringBuilder().append("homeViewModel created , hashcode is ");
        String logMessage = append.append(homeViewModel.hashCode()).toString();
        if (AppLogger.enabled) {
            try {
                FileWriter writer = AppLogger.writer;
                if (writer != null) {
                    writer.write(System.currentTimeMillis() + " HomeFragment :: " + logMessage + "\n");
                }
            } catch (Exception writeError) {
                try {
                    String message = writeError.getMessage();
                    if (message == null) {
                        message = "No Message In Exception";
                    }
                    if (AppLogger.enabled) {
                        try {
                            FileWriter writer = AppLogger.writer;
                            if (writer != null) {
                                writer.write(System.currentTimeMillis() + " GoodAppException :: " + message + "\n");
                            }
                        } catch (Exception nestedError) {
                            AppLogger.INSTANCE.logException(nestedError, "GoodAppException");
                        }
                    }
                    FirebaseCrashlytics.getInstance().recordException(writeError);
                } catch (Exception ignored) {
                }
            }
        }

        // The secondary and third icons share IndexedClickListener, told apart by index 0 and 1.
        AppCompatImageView secondaryMenu = (AppCompatImageView) this.findCachedView(R.id.action_secondary_menu);
        secondaryMenu.setImageResource(R.drawable.ic_outline_add_to_home_screen_black_24dp);
        secondaryMenu.setVisibility(View.VISIBLE);
        secondaryMenu.setOnClickListener(new IndexedClickListener(0, this));
        AppCompatImageView thirdMenu = (AppCompatImageView) this.findCachedView(R.id.action_third_menu);
        thirdMenu.setImageResource(R.drawable.ic_notification_filled_white_24dp);
        thirdMenu.setVisibility(View.VISIBLE);
        thirdMenu.setOnClickListener(new IndexedClickListener(1, this));
        // The main menu icon is hidden here; a drawer-opening click listener is still attached to
        // it further down.
        View mainMenu = this.findCachedView(R.id.action_main_menu);
        mainMenu.setVisibility(View.GONE);

        ((AppBarIllusImageView) this.findCachedView(R.id.app_bar_right_image)).setIllustration(1);
        ((AppBarIllusImageView) this.findCachedView(R.id.app_bar_right_image))
                .setOnLongClickListener(new HomeLongClickListener(this));
        AppBarIllusImageView rightImage = (AppBarIllusImageView) this.findCachedView(R.id.app_bar_right_image);
        AppUtils.setClickAction(rightImage, 7, new HomeShowAction(this));
        this.findCachedView(R.id.app_bar_header).setVisibility(View.GONE);
        this.findCachedView(R.id.app_bar_heading_2).setVisibility(View.VISIBLE);
        this.findCachedView(R.id.app_bar_heading_3).setVisibility(View.VISIBLE);
        TextView heading3 = (TextView) this.findCachedView(R.id.app_bar_heading_3);
        heading3.setText(R.string.stay_happy_healthy_productive);

        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        FragmentActivity activity = getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Clicks on features in the list go to HomeFeaturesPickHandler, which holds this fragment.
        adapter = new HomeListAdapter(this.getBaseActivity(), "HomeFragment", new HomeFeaturesPickHandler(this));
        RecyclerView recyclerView1 = (RecyclerView) this.findCachedView(R.id.recyclerView);
        recyclerView1.setAdapter(this.adapter);

        // Missing arguments or a missing "mode" key default to 2, which takes the else branch.
        Bundle arguments = this.getArguments();
        // mode 1 hides the bottom menu bar and opens the features section
        if ((arguments != null ? arguments.getInt("mode", 2) : 2) == 1) {
            View menuBar = this.findCachedView(R.id.home_menu_bar);
            menuBar.setVisibility(View.GONE);
            // The change is forced so the title and theme apply even if the view model already
            // holds GoodApp.
            applyMenuMode(HomeMode.GoodApp, true);
            // Assigned directly instead of through selectMenuView, so this view is not marked
            // activated and previousView does not change.
            this.selectedView = ((ConstraintLayout) this.findCachedView(R.id.home_menu_bar))
                    .findViewById(R.id.action_features);
        } else {
            View menuBar = this.findCachedView(R.id.home_menu_bar);
            NoOpViewAction endAction = NoOpViewAction.INSTANCE;
            // slide the menu bar in from the bottom, waiting for layout if it has no height yet
            menuBar.setVisibility(View.VISIBLE);
            SlideAction slideAction = new SlideAction(menuBar, endAction);
            // A height of 0 means the bar has not been laid out yet, so the slide starts from a
            // one-shot pre-draw listener that fires once before the next draw. Otherwise it runs
            // at once.
            if (menuBar.getHeight() == 0) {
                OneShotPreDrawListener.add(menuBar, new AnimationStarter(menuBar, slideAction));
            } else {
                slideAction.invoke(menuBar);
            }

            View mentalWellnessView = ((ConstraintLayout) this.findCachedView(R.id.home_menu_bar))
                    .findViewById(R.id.action_mental_wellness);
            // Selection comes before the mode change, and the change is forced so title and theme
            // apply even if the view model already holds MentalWellness.
            this.selectMenuView(mentalWellnessView);
            this.applyMenuMode(HomeMode.MentalWellness, true);

            ViewGroup menuGroup = (ConstraintLayout) this.findCachedView(R.id.home_menu_bar);
            int childCount = menuGroup.getChildCount();
            // Each child of the bar gets its own HomeCategoryClickListener.
            for (int i = 0; i < childCount; i++) {
                View child = menuGroup.getChildAt(i);
                child.setOnClickListener(new HomeCategoryClickListener(this));
            }
        }

        ((AppCompatImageView) this.findCachedView(R.id.action_main_menu))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FragmentActivity activity = HomeFragment.this.getActivity();
                // The drawer opens only when the host activity is a MainActivity; otherwise the
                // click does nothing.
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                if (mainActivity != null) {
                    mainActivity.openDrawer();
                }
            }
        });

        // The view model is observed with the fragment as owner. The preference below uses the
        // view's lifecycle owner.
        homeViewModel.observe(this, new ContentUpdateObserver<>(this), new HomeLoaderObserver<>(this),
                new ItemChangedObserver<>(this), new HomeErrorObserver(this), new HomeEmptyObserver(this));

        BooleanHelper helper = this.booleanHelper;
        LifecycleOwner owner = this.getViewLifecycleOwner();
        BooleanValueGetter valueGetter = new BooleanValueGetter(booleanHelper);
        // The current stored value is captured now and passed to ChangeObserver along with a
        // getter over the same helper.
        Boolean storedValue = booleanHelper.getStoredValue();
        PreferenceChangeListener changeListener = new PreferenceChangeListener(this);
        helper.observe(owner, new ChangeObserver("HomeFragment", valueGetter, storedValue, changeListener));
    }

    public final HomeViewModel getHomeViewModel() {
        return this.homeViewModel;
    }

    /**
     * Scrolls the list to position 0 when run. If the view is gone by then, the cache lookup
     * returns null and nothing happens. It returns Unit to satisfy Function0.
     */
    private final class ScrollToTop extends Lambda<Unit> implements Function0<Unit> {
        ScrollToTop() {
            super(0);
        }

        @Override
        public Unit invoke() {
            RecyclerView recyclerView = (RecyclerView) HomeFragment.this.findCachedView(R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            return Unit.INSTANCE;
        }
    }
}
