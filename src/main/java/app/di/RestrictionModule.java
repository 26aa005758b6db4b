/*
 * Provides the restriction screens' view model and navigator to ScreenComponent as static
 * bindings, so Dagger needs no module instance.
 */
package app.di;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.database.migrations.AppRepository;
import app.main.core.features.blocker.AppBlockManager;
import app.main.core.ui.restrictions.RestrictionViewModel;
import app.navigation.Navigator;
import dagger.Module;
import dagger.Provides;

/**
 * Bindings of the app-restrictions screens: the view model, one per activity, so that the listing and its
 * editor dialog share it; the Navigator singleton.
 */
@Module
public class RestrictionModule {
    @Provides
    static RestrictionViewModel restrictionViewModel(Fragment fragment, Context context, AppRepository repository,
            AppBlockManager appBlockManager) {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // binding can only be resolved while it is. The factory runs only for the first request in
        // that activity.
        return new ViewModelProvider(fragment.requireActivity(), new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> type) {
                return (T) new RestrictionViewModel(context, repository, appBlockManager);
            }
        }).get(RestrictionViewModel.class);
    }

    @Provides
    static Navigator navigator() {
        // No scope annotation is needed, because the same object is returned on every call.
        return Navigator.INSTANCE;
    }
}
