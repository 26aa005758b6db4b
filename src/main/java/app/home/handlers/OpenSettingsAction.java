/*
 * No-argument action that starts the settings task from the fragment's activity.
 */
package app.home.handlers;

import app.navigation.TaskLauncher;

import in.velmevia.besuccessful.ui.home.DigitalBreakFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenSettingsAction extends Lambda<Unit> implements Function0<Unit> {

    public final DigitalBreakFragment fragment;

    public OpenSettingsAction(DigitalBreakFragment digitalBreakFragment) {
        super(0);
        this.fragment = digitalBreakFragment;
    }

    @Override // Function0
    public Unit invoke() {
        int i = DigitalBreakFragment.defaultPosition;
        // Goes through TaskLauncher with its SETTINGS code, the same route the plus menu uses for
        // feature tasks.
        TaskLauncher.INSTANCE.startTask(TaskLauncher.SETTINGS, this.fragment.getBaseActivity());
        return Unit.INSTANCE;
    }
}
