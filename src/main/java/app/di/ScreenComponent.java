package app.di;

import app.home.handlers.RestrictionListingFragment;
import app.main.core.ui.restrictions.RestrictionEditorDialog;
import dagger.Subcomponent;
import ui.dialog.AdDialogFragment;

/** Subcomponent for a screen, from AppComponent.plus(AppComponentModule); its screens add inject methods here. */
@Subcomponent(modules = {AppComponentModule.class, RestrictionModule.class})
public interface ScreenComponent {
    void inject(RestrictionListingFragment fragment);

    void inject(RestrictionEditorDialog dialog);

    /** Also serves its subclasses (RenameGroupAppsDialog, SmartNotificationDialog). */
    void inject(AdDialogFragment dialog);
}
