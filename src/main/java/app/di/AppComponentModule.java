/*
 * Supplies a screen's fragment and its HomeViewModel to ScreenComponent. The view model comes from
 * a ViewModelProvider owned by the fragment, so every injection during that fragment's life gets
 * the same instance. Its constructor arguments are resolved from the app graph.
 */
package app.di;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import app.data.DbHelper;
import app.data.knowledge.TodayKnowledgeRepository;
import app.database.migrations.AppRepository;
import app.permission.PermissionManager;
import app.prefs.Prefs;
import dagger.Module;
import dagger.Provides;
import in.velmevia.besuccessful.ui.home.HomeViewModel;

/** Bindings of one screen: its fragment, and the view models it keeps (one per fragment). */
@Module
public class AppComponentModule {
    private final Fragment fragment;

    public AppComponentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    Fragment fragment() {
        return fragment;
    }

    @Provides
    HomeViewModel homeViewModel(DbHelper dbHelper, Gson gson, Prefs prefs, Context context, PermissionManager permissionManager,
            AppRepository repository, TodayKnowledgeRepository knowledge) {
        // The factory runs only when the fragment's ViewModelStore holds no HomeViewModel. Later
        // calls, including those after a configuration change, return the stored instance, and the
        // arguments injected into this method go unused.
        return new ViewModelProvider(fragment, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> type) {
                // The requested class is not checked; the cast holds because get below only ever
                // asks for HomeViewModel.
                return (T) new HomeViewModel(dbHelper, gson, prefs, context, permissionManager, repository, knowledge);
            }
        }).get(HomeViewModel.class);
    }
}
