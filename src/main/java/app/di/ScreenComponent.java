package app.di;

import dagger.Subcomponent;

/** Subcomponent for a screen, from AppComponent.plus(AppComponentModule); its screens add inject methods here. */
@Subcomponent(modules = AppComponentModule.class)
public interface ScreenComponent {
    void inject(app.alnenix.AlneNixFragment fragment);

    void inject(app.alnenix.StreakBoardFragment fragment);

    void inject(app.ui.habit.HabitEditorFragment fragment);

    void inject(app.ui.habit.HabitDetailsFragment fragment);
}
