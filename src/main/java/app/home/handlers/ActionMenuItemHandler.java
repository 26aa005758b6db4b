package app.home.handlers;

import app.navigation.TaskLauncher;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.ui.home.DigitalBreakFragment;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound to DigitalBreakFragment.handleActionPlusMenu(int). It turns a plus-menu item ID into a
 * task ID and starts that task.
 */
public final class ActionMenuItemHandler extends FunctionReferenceImpl implements Function1 {

    public ActionMenuItemHandler(DigitalBreakFragment digitalBreakFragment) {
        super(1, digitalBreakFragment, DigitalBreakFragment.class, "handleActionPlusMenu", "handleActionPlusMenu(I)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Number holding the clicked menu item ID.
        int intValue = ((Number) obj).intValue();
        DigitalBreakFragment digitalBreakFragment = (DigitalBreakFragment) this.receiver;
        int i = DigitalBreakFragment.defaultPosition;
        Objects.requireNonNull(digitalBreakFragment);
        int i2;
        switch (intValue) {
            case R.id.action_app_blocker:
                i2 = 9;
                break;
            case R.id.action_app_privacy_lock:
                i2 = 29;
                break;
            case R.id.action_notif_assistant:
                i2 = 4;
                break;
            case R.id.action_phone_usage:
                i2 = 10;
                break;
            // 0 is the "no task" marker; an unknown menu ID starts nothing.
            default:
                i2 = 0;
                break;
        }
        if (i2 != 0) {
            TaskLauncher.INSTANCE.startTask(i2, digitalBreakFragment.getBaseActivity());
        }
        return Unit.INSTANCE;
    }
}
