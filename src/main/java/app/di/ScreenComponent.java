/*
 * Dagger subcomponent that fills the @Inject fields of single fragments and dialogs. It combines
 * the app graph with the per-screen bindings of AppComponentModule and RestrictionModule. Each
 * screen builds its own instance through AppComponent.plus with a module wrapping that fragment,
 * then calls the inject overload for its own type.
 */
package app.di;

import app.main.core.ui.pomodoro.PomodoroFragment;
import app.pomodoro.intervals.IntervalTimerFragment;
import app.pomodoro.intervals.IntervalsFragment;
import app.main.core.ui.cards.CardFragment;
import app.main.core.ui.games.wizard.WordWizardFragment;
import app.main.core.ui.journal.JournalFragment;
import dagger.Subcomponent;
import in.velmevia.besuccessful.ui.home.DigitalBreakFragment;
import in.velmevia.besuccessful.ui.home.HomeFragment;
import app.home.handlers.RestrictionListingFragment;
import app.main.core.ui.restrictions.RestrictionEditorDialog;
import dagger.Subcomponent;
import ui.dialog.AdDialogFragment;

/** Subcomponent for a screen, from AppComponent.plus(AppComponentModule); its screens add inject methods here. */
@Subcomponent(modules = {AppComponentModule.class, RestrictionModule.class})
public interface ScreenComponent {
    // The overload is chosen by static type, so a screen must pass itself as its own class or its
    // fields stay unset.
    void inject(HomeFragment fragment);

    void inject(DigitalBreakFragment fragment);

    void inject(IntervalsFragment fragment);

    void inject(IntervalTimerFragment fragment);

    void inject(PomodoroFragment fragment);
    // Any screen here may request RestrictionViewModel, and resolving it calls requireActivity on
    // the module's fragment. Injection must therefore happen while that fragment is attached.
    void inject(app.alnenix.TaskDashboardFragment fragment);

    void inject(app.alnenix.StreakBoardFragment fragment);

    void inject(app.ui.habit.HabitEditorFragment fragment);

    void inject(app.ui.habit.HabitDetailsFragment fragment);
    void inject(CardFragment fragment);

    void inject(JournalFragment fragment);

    void inject(WordWizardFragment fragment);
    void inject(RestrictionListingFragment fragment);

    void inject(RestrictionEditorDialog dialog);

    /** Also serves its subclasses (RenameGroupAppsDialog, SmartNotificationDialog). */
    void inject(AdDialogFragment dialog);
}
