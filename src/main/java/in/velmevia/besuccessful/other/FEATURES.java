/*
 * Pairs each feature with a task code and an icon resource, both fixed per constant, and gives
 * every feature the same theme. The codes do not follow declaration order, so look them up through
 * getIntentCode rather than by ordinal.
 */
package in.velmevia.besuccessful.other;

import in.goodapp.digitaldetox.R;

/** The app's features. */
public enum FEATURES {
    GOODAPP_FEATURE(51, R.drawable.ic_feature_goodapp), APP_BLOCKER(9, R.drawable.ic_feature_app_blocker),
    /**
     * PHONE_USAGE_FEATURE yields code 10, and PhoneUsageFragment is tied to this constant.
     */
    PHONE_USAGE_FEATURE(10, R.drawable.ic_feature_phone_usage),
    NOTIFICATION_ASSISTANT_FEATURE(4, R.drawable.ic_feature_notification_assistant),
    APP_PRIVACY_LOCK_FEATURE(29, R.drawable.ic_feature_app_privacy_lock), TASK_DASHBOARD(61, R.drawable.ic_feature_task_dashboard),
    INTERVAL_TIMER_FEATURE(63, R.drawable.ic_feature_interval_timer), GOOD_TIME_FEATURE(64, R.drawable.ic_feature_good_time),
    CONCENTRATION_SOUND_FEATURE(65, R.drawable.ic_feature_concentration_sound);

    private final int intentCode;
    private final int icon;

    FEATURES(int intentCode, int icon) {
        this.intentCode = intentCode;
        this.icon = icon;
    }

    /** Task code of the feature's screen (TaskLauncher, shortcuts). */
    public int getIntentCode() {
        return intentCode;
    }

    public int getIcon() {
        return icon;
    }

    /** Icon of the feature's pinned shortcut and of its notification slot. */
    public int getShortcutIcon() {
        // Returns the same resource as getIcon.
        return icon;
    }

    /** Style resource of the feature's screens. */
    public int getTheme() {
        // The same style for every constant.
        return R.style.AppTheme;
    }
}
