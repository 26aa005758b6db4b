package app.data;

import javax.inject.Inject;

import app.permission.AppLogger;
import in.velmevia.besuccessful.activity.BaseActivity;

/** Ads. No ad network is served here, so no ad is ever shown. */
public class AdManager {
    @Inject
    public AdManager() {
    }

    /** Would show a rewarded video ad; there is none to show. */
    public void showVideoAd(BaseActivity activity) {
        AppLogger.INSTANCE.log("AdManager", "no video ad to show");
    }
}
