package app.di;

import app.main.core.ui.cards.CardFragment;
import app.main.core.ui.games.wizard.WordWizardFragment;
import app.main.core.ui.journal.JournalFragment;
import dagger.Subcomponent;

/** Subcomponent for a screen, from AppComponent.plus(AppComponentModule); its screens add inject methods here. */
@Subcomponent(modules = AppComponentModule.class)
public interface ScreenComponent {
    void inject(CardFragment fragment);

    void inject(JournalFragment fragment);

    void inject(WordWizardFragment fragment);
}
