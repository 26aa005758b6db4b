package app.di;

import dagger.Subcomponent;
import in.velmevia.besuccessful.ui.home.DigitalBreakFragment;
import in.velmevia.besuccessful.ui.home.HomeFragment;

/** Subcomponent for a screen, from AppComponent.plus(AppComponentModule); its screens add inject methods here. */
@Subcomponent(modules = AppComponentModule.class)
public interface ScreenComponent {
    void inject(HomeFragment fragment);

    void inject(DigitalBreakFragment fragment);
}
