package in.velmevia.besuccessful.other;

import in.goodapp.digitaldetox.R;

/** The app's features. */
public enum FEATURES {
    GOODAPP_FEATURE, APP_BLOCKER, PHONE_USAGE_FEATURE, NOTIFICATION_ASSISTANT_FEATURE, APP_PRIVACY_LOCK_FEATURE,
    TASK_DASHBOARD, INTERVAL_TIMER_FEATURE, GOOD_TIME_FEATURE, CONCENTRATION_SOUND_FEATURE;

    /** Style resource of the feature's screens. */
    public int getTheme() {
        return R.style.AppTheme;
    }
}
