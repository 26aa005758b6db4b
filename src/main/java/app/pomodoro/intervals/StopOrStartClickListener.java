/*
 * Toggles the interval timer from one button on an IntervalTimerFragment through the fragment's
 * timer controller. Stopping goes through a confirmation dialog whose action calls stop, and
 * starting uses the fragment's selected model.
 */
package app.pomodoro.intervals;

import android.view.View;

import app.ui.recycler.common.ConfirmationDialog;
import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.features.pomodoro.IntervalTimerModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StopOrStartClickListener implements View.OnClickListener {

    public final IntervalTimerFragment host;

    /**
     * While a timer is active, asks the user to confirm and then stops it.
     * Otherwise starts the selected model, if there is one.
     */
    @Override
    public final void onClick(View it) {
        if (this.host.getTimerController().getActiveTimer() != null) {
            ConfirmationDialog.Companion.show(this.host.getBaseActivity(), R.string.sure_you_want_to_stop, false, new StopConfirmAction());
        } else {
            IntervalTimerFragment intervalTimerHost;
            {
                intervalTimerHost = this.host;
                IntervalTimerModel model = intervalTimerHost.selectedModel;
                // With no selected model the click does nothing; otherwise the model is started
                // with 0 as the second argument.
                if (model != null) {
                    intervalTimerHost.getTimerController().start(model, 0);
                }
            }
        }
    }

    public StopOrStartClickListener(IntervalTimerFragment host) {
        this.host = host;
    }

    /**
     * As an inner class it reaches the host through the enclosing listener, and it looks up the
     * controller again when the user confirms, calling stop only then.
     */
    final class StopConfirmAction extends Lambda<Unit> implements Function0<Unit> {

        @Override
        public Unit invoke() {
            StopOrStartClickListener.this.host.getTimerController().stop();
            return Unit.INSTANCE;
        }

        StopConfirmAction() {
            super(0);
        }
    }
}
