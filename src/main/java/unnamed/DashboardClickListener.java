/*
 * Handles taps on the pomodoro screen's controls, with kind picking one of seven actions on the
 * PomodoroFragment in target. The actions are stopping with confirmation, opening the good-time
 * feature, starting or choosing a timer, showing the screen menu, closing, and two controls
 * delegated to static handlers on the fragment. Whether a session is running, and the static
 * currentSession, decide what the stop and timer taps do.
 */
package unnamed;

import android.view.View;

import app.data.local.TaskEntity;
import app.navigation.TaskLauncher;
import app.main.core.screen.BaseScreen;
import app.main.core.ui.common.sheet.ActionItem;
import app.ui.recycler.common.ConfirmationDialog;
import app.main.core.ui.pomodoro.PomodoroFragment;
import app.main.core.ui.pomodoro.PomodoroMenuCallback;
import app.main.core.ui.pomodoro.StopPomodoroCallback;
import app.main.core.ui.pomodoro.TimerMenuCallback;
import app.utils.AppUtils;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.other.FEATURES;
import kotlin.collections.CollectionsKt;

public final class DashboardClickListener implements View.OnClickListener {
    /**
     * Values 0 to 6 are handled; any other value throws a NullPointerException.
     */
    public final int kind;
    public final Object target;

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                PomodoroFragment pomodoro = (PomodoroFragment) this.target;
                // A running session asks for confirmation first, and StopPomodoroCallback handles
                // the answer; an idle one is stopped straight away with false.
                if (pomodoro.isRunning) {
                    ConfirmationDialog.Companion.show(pomodoro.baseActivity(), R.string.are_you_sure_you_want_to_stop_pomodoro, false, new StopPomodoroCallback(pomodoro));
                    return;
                } else {
                    pomodoro.stop(false);
                    return;
                }
            case 1:
                TaskLauncher launcher = TaskLauncher.INSTANCE;
                // Starts the task registered under the good-time feature's intent code, from the
                // fragment's activity.
                int intentCode = FEATURES.GOOD_TIME_FEATURE.getIntentCode();
                BaseScreen goodTimeScreen = (PomodoroFragment) this.target;
                TaskEntity session = PomodoroFragment.currentSession;
                launcher.startTask(intentCode, goodTimeScreen.baseActivity());
                return;
            case 2:
                PomodoroFragment timerPomodoro = (PomodoroFragment) this.target;
                // Taps made while a session is running are ignored.
                if (!timerPomodoro.isRunning) {
                    // currentSession is static, so it is shared by all fragment instances; with no
                    // session a new one starts, otherwise the timer menu opens and
                    // TimerMenuCallback handles the choice.
                    if (PomodoroFragment.currentSession == null) {
                        timerPomodoro.startSession();
                    } else {
                        AppUtils.showActionSheet(timerPomodoro.baseActivity(), AppUtils.timerMenuItems(), new TimerMenuCallback(timerPomodoro));
                    }
                }
                return;
            case 3:
                PomodoroFragment menuPomodoro = (PomodoroFragment) this.target;
                // The four menu entries appear in this order, and each pairs a label and icon with
                // an action id; PomodoroMenuCallback handles the selection.
                AppUtils.showActionSheet(menuPomodoro.baseActivity(), CollectionsKt.listOf(new ActionItem[]{new ActionItem(R.string.tracker, R.drawable.ic_info_filled_black_24dp, R.id.action_dashboard), new ActionItem(R.string.how_it_works, R.drawable.ic_info_filled_black_24dp, R.id.action_how_it_works), new ActionItem(R.string.background_music, FEATURES.CONCENTRATION_SOUND_FEATURE.getIcon(), R.id.action_concentration_sound), new ActionItem(R.string.settings, R.drawable.ic_settings_filled_black_24dp, R.id.action_settings)}), new PomodoroMenuCallback(menuPomodoro));
                return;
            case 4:
                BaseScreen closingScreen = (PomodoroFragment) this.target;
                closingScreen.closeScreen();
                return;
            case 5:
                // Kinds 5 and 6 pass the fragment to two static handlers on PomodoroFragment, one
                // for each control.
                PomodoroFragment.handleFirstControl((PomodoroFragment) this.target);
                return;
            case 6:
                PomodoroFragment.handleSecondControl((PomodoroFragment) this.target);
                return;
            default:
                throw null;
        }
    }

    public DashboardClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
