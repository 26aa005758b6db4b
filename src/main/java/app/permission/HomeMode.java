/*
 * Home-screen tabs, each pairing a string resource for its title with a style resource for its
 * colours.
 */
package app.permission;

import in.goodapp.digitaldetox.R;

/** A tab of the home screen: its title and the theme of its colours. */
public enum HomeMode {
    InfoAnnouncement(R.string.mode_info, R.style.HomeTheme_Info),
    GoodApp(R.string.mode_good_app, R.style.HomeTheme_GoodApp),
    GoodTimepass(R.string.mode_good_timepass, R.style.HomeTheme_GoodTimepass),
    MentalWellness(R.string.mode_mental_wellness, R.style.HomeTheme_MentalWellness),
    DigitalWellness(R.string.mode_digital_wellness, R.style.HomeTheme_DigitalWellness),
    GrowthSuccess(R.string.mode_growth_success, R.style.HomeTheme_GrowthSuccess),
    MindFeeder(R.string.mode_mind_feeder, R.style.HomeTheme_MindFeeder),
    /**
     * Custom has no title or theme of its own and uses the app's name and the app theme.
     */
    Custom(R.string.app_name, R.style.AppTheme);

    public final int title;
    public final int themeRes;

    HomeMode(int title, int themeRes) {
        this.title = title;
        this.themeRes = themeRes;
    }
}
