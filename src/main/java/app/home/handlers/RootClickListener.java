/*
 * Each tap flips the model's on flag, redraws the toggle from the model and then saves the whole
 * model through the dialog's user, so two taps restore the first state.
 */
package app.home.handlers;

import android.view.View;

/**
 * A tap on the smart-notification card switches it on or off (the switch itself does not take taps) and
 * saves the settings.
 */
public final class RootClickListener implements View.OnClickListener {
    public final SmartNotificationDialog dialog;

    public RootClickListener(SmartNotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.model.setOn(!dialog.model.isOn());
        dialog.refreshToggle();
        dialog.getUser().saveSmartNotifModel(dialog.model);
    }
}
