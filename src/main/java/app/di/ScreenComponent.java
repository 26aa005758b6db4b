package app.di;

import dagger.Subcomponent;

/** Subcomponent for a screen, from AppComponent.plus(AppComponentModule); its screens add inject methods here. */
@Subcomponent(modules = AppComponentModule.class)
public interface ScreenComponent {
}
