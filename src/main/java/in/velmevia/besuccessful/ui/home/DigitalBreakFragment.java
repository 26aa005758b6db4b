/*
 * Shows a list screen whose adapter is built once, on first use, and kept for the fragment's
 * lifetime. The app bar gets its titles, icons, illustration and click handlers, and the floating
 * button gets its own handler. Each time the view is created, dependencies are injected, the view
 * model is set to the digital-wellness section in Custom mode, and observers are registered on the
 * view model and on a boolean preference. View lookups go through a per-view cache that is emptied
 * when the view is destroyed.
 */
package in.velmevia.besuccessful.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.home.handlers.PreferenceChangeListener;
import app.home.handlers.BooleanValueGetter;
import app.home.handlers.BreakItemClickHandler;
import app.home.handlers.ErrorObserver;
import app.home.handlers.ListObserver;
import app.home.handlers.LoaderVisibilityObserver;
import app.home.handlers.NotifyItemChangedObserver;
import app.home.handlers.OpenSettingsAction;
import app.home.handlers.PermissionRequestHandler;
import app.home.handlers.PlusMenuClickListener;

import app.permission.HomeMode;
import app.permission.PermissionManager;

import app.prefs.BooleanHelper;
import app.base.main.observers.ChangeObserver;

import in.velmevia.besuccessful.ui.BaseDelegate;
import app.ui.BaseTaskFragment;
import app.ui.recycler.callbacks.FragmentCallbacks;
import app.ui.recycler.components.DelegateAdapter;
import app.ui.recycler.components.FooterDelegate;
import app.ui.recycler.components.HeaderDelegate;
import in.velmevia.besuccessful.ui.common.recycler.HorizontalTupleDelegate;
import app.ui.recycler.components.TextDelegate;
import app.ui.sections.HomeSection;

import app.utils.AppUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.view.AppBarIllusImageView;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import unnamed.MenuClickListener;

public final class DigitalBreakFragment extends BaseTaskFragment implements FragmentCallbacks {
    public static final int defaultPosition = 0;
    @Inject
    public PermissionManager appSettings;
    @Inject
    public HomeViewModel viewModel;
    @Inject
    public BooleanHelper booleanHelper;
    /**
     * Maps view ids to views found under the current root view. findCachedView fills it on demand,
     * and onDestroyView and clearViewCache empty it, so a recreated view never gets views from the
     * old hierarchy.
     */
    public HashMap viewCache;
    /**
     * Built on the first getValue(), which happens in onViewCreated, so getBaseActivity() is
     * called once the fragment is attached rather than during construction.
     */
    public final Lazy adapter;

    public DigitalBreakFragment() {
        super(R.layout.app_bar_recycler_view_with_fab_layout_fragment, "DigitalBreakFragment");
        final class AdapterFactory extends Lambda<DelegateAdapter> implements Function0<DelegateAdapter> {
            AdapterFactory() {
                super(0);
            }

            @Override
            public DelegateAdapter invoke() {
                BaseActivity activity = DigitalBreakFragment.this.getBaseActivity();
                DelegateAdapter adapter = new DelegateAdapter(activity, "DigitalBreakFragment");
                // Four delegates: text, header, footer, and a horizontal tuple row whose clicks go
                // to a BreakItemClickHandler bound to this fragment. The array size must match the
                // number of slots filled here.
                BaseDelegate[] delegates = new BaseDelegate[4];
                delegates[0] = new TextDelegate(DigitalBreakFragment.this.getBaseActivity());
                delegates[1] = new HeaderDelegate(DigitalBreakFragment.this.getBaseActivity());
                delegates[2] = new FooterDelegate(DigitalBreakFragment.this.getBaseActivity());
                BreakItemClickHandler clickHandler = new BreakItemClickHandler(DigitalBreakFragment.this);
                delegates[3] = new HorizontalTupleDelegate<>(clickHandler, false);
                adapter.addDelegates(delegates);
                return adapter;
            }
        }
        // The default Kotlin lazy is synchronized and runs the factory at most once. The same
        // adapter instance is therefore reused when the view is destroyed and created again.
        adapter = LazyKt.lazy(new AdapterFactory());
    }

    @Override
    public boolean handleBackPress() {
        boolean changeMode;
        if (viewModel.currentMode == HomeMode.InfoAnnouncement) {
            viewModel.setMode(HomeMode.Custom);
            changeMode = true;
        } else {
            changeMode = false;
        }
        return changeMode;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops references to views of the destroyed hierarchy, so the next
        // findCachedView searches the new root.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run first, because viewModel, booleanHelper and appSettings are read below and are
        // not set until injection.
        appComponent().inject(this);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        // This first access to adapter.getValue() builds the delegate adapter.
        recyclerView.setAdapter((DelegateAdapter) adapter.getValue());

        View header = findCachedView(R.id.app_bar_header);
        header.setVisibility(View.GONE);
        ((TextView) findCachedView(R.id.app_bar_heading_2)).setText(R.string.app_name);
        ((TextView) findCachedView(R.id.app_bar_heading_3)).setText(R.string.add_hours_to_your_days);
        ((AppCompatImageView) findCachedView(R.id.action_main_menu))
                .setImageResource(R.drawable.ic_three_line_menu_black_24dp);
        ((AppCompatImageView) findCachedView(R.id.action_secondary_menu))
                .setImageResource(R.drawable.ic_notification_filled_white_24dp);
        ((AppCompatImageView) findCachedView(R.id.action_main_menu)).setOnClickListener(new MenuClickListener(0, this));
        ((AppCompatImageView) findCachedView(R.id.action_secondary_menu)).setOnClickListener(new MenuClickListener(1, this));
        ((AppBarIllusImageView) findCachedView(R.id.app_bar_right_image)).setIllustration(16);
        AppBarIllusImageView rightImage = (AppBarIllusImageView) findCachedView(R.id.app_bar_right_image);
        // The illustration view is fetched again from the cache, so it is the same instance that
        // just received its illustration.
        AppUtils.setClickAction(rightImage, 7, new OpenSettingsAction(this));

        // Runs on every view creation, so coming back to this screen always resets the view model
        // to Custom in this section.
        viewModel.homeSection = HomeSection.DIGITAL_WELLNESS;
        viewModel.setMode(HomeMode.Custom);
        // Observers receive the view's lifecycle owner, not the fragment, and each handler holds
        // this fragment.
        LifecycleOwner owner = getViewLifecycleOwner();
        viewModel.observe(
                owner,
                new ListObserver<>(this),
                new LoaderVisibilityObserver<>(this),
                new NotifyItemChangedObserver<>(this),
                new PermissionRequestHandler(this),
                ErrorObserver.INSTANCE
        );

        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        BooleanValueGetter valueSource = new BooleanValueGetter(booleanHelper);
        // The current stored value is captured now and passed to ChangeObserver along with a
        // getter over the same helper.
        Boolean storedValue = booleanHelper.getStoredValue();
        PreferenceChangeListener changeHandler = new PreferenceChangeListener(this);
        booleanHelper.observe(lifecycleOwner,
                new ChangeObserver("DigitalBreakFragment", valueSource, storedValue, changeHandler));

        ((FloatingActionButton) findCachedView(R.id.fab)).setImageResource(R.drawable.ic_more_vert_on_primary_24dp);
        ((FloatingActionButton) findCachedView(R.id.fab)).setOnClickListener(new PlusMenuClickListener(this));
    }

    /**
     * Returns the cached view for id. Otherwise it searches getView() and caches the result. With
     * no root view (before creation or after destruction) it returns null and caches nothing. A
     * null from findViewById is stored as null, so that id is searched again on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        // Empties the map but keeps it allocated for reuse.
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
