/*
 * Decides whether ads appear from the premium flag that DbHelper holds, and logs instead of
 * requesting anything. loadAd only makes the banner view visible and leaves it without content.
 * showVideoAd only writes a log line, so neither call has a result or callback to wait for.
 */
package app.data

import android.view.View
import app.permission.AppLogger
import com.google.android.gms.ads.AdView
import `in`.velmevia.besuccessful.activity.BaseActivity
import `in`.velmevia.besuccessful.other.FEATURES
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Ads, as a stand-in: the rules of who sees ads stay (free users do, premium users do not), but no ad network
 * is linked, so a banner is never filled and no video ad plays.
 */
@Singleton
class AdManager @Inject constructor(private val dbHelper: DbHelper) {
    /** Whether a banner may be shown with this feature's screen: only to free users. */
    fun shouldShowAd(feature: FEATURES?): Boolean = !dbHelper.isPremium()

    /** Would load a banner; with no ad network it stays empty. */
    fun loadAd(adView: AdView) {
        // Setting visibility is the only change made to the view; nothing is loaded into it.
        adView.visibility = View.VISIBLE
        AppLogger.log("AdManager", "no ad network: banner left empty")
    }

    /** Would play a rewarded video; with no ad network nothing plays. */
    fun showVideoAd(activity: BaseActivity) {
        AppLogger.log("AdManager", "no ad network: no video ad")
    }
}
