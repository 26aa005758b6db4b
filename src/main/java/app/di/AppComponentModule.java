package app.di;

import androidx.fragment.app.Fragment;

import dagger.Module;
import dagger.Provides;

/** Bindings of one screen: its fragment. */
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
}
