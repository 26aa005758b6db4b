/*
 * Runs a deferred action picked by kind, using two stored objects whose types depend on that kind.
 * Kind 0 expects a BaseActivity and a FEATURES value, and starts the intent built for that
 * feature's theme. Kind 1 expects an AdManager and a BaseActivity, and shows a video ad in that
 * activity.
 */
package unnamed;

import app.base.core.navigation.TaskIntentFactory;
import app.data.AdManager;

import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.other.FEATURES;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VideoAdConfirmationAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final Object target;
    public final Object feature;

    @Override
    public Unit invoke() {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        if (kind == 0) {
            BaseActivity baseActivity = (BaseActivity) this.target;
            FEATURES features = (FEATURES) this.feature;
            baseActivity.startActivity(TaskIntentFactory.INSTANCE.createIntent(baseActivity, features.getTheme(), "", "video_ad_confirmation"));
        } else if (kind == 1) {
            ((AdManager) this.target).showVideoAd((BaseActivity) this.feature);
        } else {
            throw null;
        }
        return unit;
    }

    public VideoAdConfirmationAction(int kind, Object target, Object feature) {
        // Arity 0: invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.target = target;
        this.feature = feature;
    }
}
