package unnamed;

import app.main.core.ads.AdManager;
import app.main.core.navigation.TaskIntentFactory;

import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.other.FEATURES;

/**
 * Callback with no argument; the roles of target and feature depend on kind. For kind 0, target is
 * the BaseActivity and feature the FEATURES value whose theme opens the task screen. For kind 1,
 * target is the AdManager and feature the activity that shows the ad.
 */
public final class VideoAdConfirmationAction extends r1.p.b.k implements r1.p.a.a<r1.k> {
    public final int kind;
    public final Object target;
    public final Object feature;

    @Override
    public r1.k invoke() {
        r1.k unit = r1.k.a;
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
        super(0);
        this.kind = kind;
        this.target = target;
        this.feature = feature;
    }
}
