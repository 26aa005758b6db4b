/*
 * Starts the GOODAPP task screen from a given activity, using the GOODAPP feature's theme. A
 * shared singleton serves as the function, and a null activity is ignored.
 */
package app.home.handlers;

import app.base.core.navigation.TaskIntentFactory;
import app.navigation.TaskLauncher;

import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.other.FEATURES;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThemeActivityLauncher extends Lambda<Unit> implements Function1<BaseActivity, Unit> {

    /**
     * Single shared instance; invoke routes through it.
     */
    public static final ThemeActivityLauncher INSTANCE = new ThemeActivityLauncher();

    public ThemeActivityLauncher() {
        super(1);
    }

    @Override // Function1
    public Unit invoke(BaseActivity baseActivity) {
        if (baseActivity != null) {
            INSTANCE.launchActivity(baseActivity);
        }
        return Unit.INSTANCE;
    }

    private final void launchActivity(BaseActivity baseActivity) {
        Intrinsics.checkNotNullParameter(baseActivity, "activity");
        TaskIntentFactory factory = TaskIntentFactory.INSTANCE;
        // TaskIntentFactory builds the intent from the task code, the feature's theme and the
        // activity, and the activity then starts it.
        baseActivity.startActivity(factory.createIntent(TaskLauncher.GOODAPP, FEATURES.GOODAPP_FEATURE.getTheme(), baseActivity));
    }
}
