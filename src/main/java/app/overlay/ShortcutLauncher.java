/*
 * Function1 that, when invoked with a BaseActivity, starts ShortcutHandlerActivity for the
 * feature's intent code using the stored context; the activity argument plays no part in the
 * launch.
 */
package app.overlay;

import android.content.Context;

import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.activity.ShortcutHandlerActivity;
import in.velmevia.besuccessful.other.FEATURES;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShortcutLauncher extends Lambda<Unit> implements Function1<BaseActivity, Unit> {
    public final Context context;
    public final FEATURES features;

    @Override
    public Unit invoke(BaseActivity activity) {
        context.startActivity(ShortcutHandlerActivity.Companion.createIntent(features.getIntentCode()));
        return Unit.INSTANCE;
    }

    public ShortcutLauncher(Context context, FEATURES features) {
        // super(1) gives the lambda an arity of 1, matching Function1.
        super(1);
        this.context = context;
        this.features = features;
    }
}
