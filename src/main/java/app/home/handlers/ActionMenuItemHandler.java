/*
 * Maps a tapped plus-menu entry to a feature task. invoke receives the entry's view id, picks the
 * matching TaskLauncher code and starts that task from the fragment's activity. The class is built
 * as a one-argument function reference bound to the fragment's handleActionPlusMenu(int), with the
 * fragment held as the receiver.
 */
package app.home.handlers;

import app.navigation.TaskLauncher;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.ui.home.DigitalBreakFragment;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ActionMenuItemHandler extends FunctionReferenceImpl implements Function1 {

    public ActionMenuItemHandler(DigitalBreakFragment digitalBreakFragment) {
        // Passes arity 1, the fragment as bound receiver, and the method name and JVM signature
        // that the reference stands for.
        super(1, digitalBreakFragment, DigitalBreakFragment.class, "handleActionPlusMenu", "handleActionPlusMenu(I)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        DigitalBreakFragment digitalBreakFragment = (DigitalBreakFragment) this.receiver;
        int i = DigitalBreakFragment.defaultPosition;
        Objects.requireNonNull(digitalBreakFragment);
        int taskCode;
        switch (intValue) {
            case R.id.action_app_blocker:
                taskCode = TaskLauncher.APP_RESTRICTIONS;
                break;
            case R.id.action_app_privacy_lock:
                taskCode = TaskLauncher.APP_PRIVACY_LOCK;
                break;
            case R.id.action_notif_assistant:
                taskCode = TaskLauncher.NOTIFICATION_ASSISTANT;
                break;
            case R.id.action_phone_usage:
                taskCode = TaskLauncher.PHONE_USAGE;
                break;
            default:
                // Ids not listed here leave the code at 0, which the check below treats as nothing
                // to launch.
                taskCode = 0;
                break;
        }
        if (taskCode != 0) {
            TaskLauncher.INSTANCE.startTask(taskCode, digitalBreakFragment.getBaseActivity());
        }
        return Unit.INSTANCE;
    }
}
