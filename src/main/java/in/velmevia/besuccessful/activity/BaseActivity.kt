/*
 * Base activity for the app's screens. onCreate applies the theme chosen by the intent, removes
 * the title bar and registers a Back callback. That callback lets onBackToScreen consume Back
 * before the default behaviour. The other methods are helpers for subclasses: re-theming from a
 * wrapper context, the pro-feature and video-ad dialogs, and a per-feature "used" flag in shared
 * preferences.
 */
package `in`.velmevia.besuccessful.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsManager
import app.base.core.navigation.TaskIntentFactory
import app.ui.recycler.callbacks.FragmentCallbacks
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.application.BeSuccessfullApplication
import `in`.velmevia.besuccessful.other.FEATURES
import kotlinx.coroutines.CoroutineScope
import unnamed.VideoAdConfirmationAction

/**
 * Base of the app's activities: the theme (intent extra "theme_id"), re-theming by a screen, Back handed to the
 * shown screen first (FragmentCallbacks.handleBackPress), the pro-feature dialog.
 */
open class BaseActivity : AppCompatActivity() {
    /** Style resource of this activity and its screens. */
    open var themeId: Int = R.style.AppTheme

    /**
     * lifecycleScope, so coroutines launched here are cancelled when the activity is destroyed.
     */
    val scope: CoroutineScope get() = lifecycleScope

    /** The app's analytics (Firebase events). */
    val analyticsManager: AnalyticsManager get() = AnalyticsManager.INSTANCE

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra or a value of 0 keeps the default AppTheme. A subclass may also override
        // themeId.
        intent?.getIntExtra("theme_id", 0)?.takeIf { it != 0 }?.let { themeId = it }
        // The theme and window feature are set before super.onCreate, so they are in place before
        // any content view is inflated.
        setTheme(themeId)
        // The screens draw their own app bars.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When the screen consumed Back, nothing else happens.
                if (onBackToScreen()) return
                // The callback disables itself and dispatches Back again, so the next handler, or
                // the default finish, receives it. It then re-enables itself so later presses come
                // back here first.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
    }

    /** Offers Back to the visible screen fragment; true when it used it. */
    open fun onBackToScreen(): Boolean =
        (supportFragmentManager.fragments.lastOrNull { it.isVisible } as? FragmentCallbacks)?.handleBackPress() == true

    /** Takes the colours of the wrapper's theme (a screen's mode): activity theme and status bar. */
    fun applyTheme(wrapper: ContextThemeWrapper) {
        theme.setTo(wrapper.theme)
        val value = TypedValue()
        // The status bar only changes when the wrapper's theme defines colorPrimaryDark. With
        // resolveRefs set to true, data holds the resolved colour.
        if (wrapper.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimaryDark, value, true)) {
            window.statusBarColor = value.data
        }
    }

    /** The pro upgrade offer for a feature whose free limit is reached. */
    fun showFeatureDialog(feature: FEATURES, messageRes: Int) {
        // Go pro opens the screen built by TaskIntentFactory from the feature's theme and name and
        // the string "pro_feature_dialog". Cancel only closes the dialog. The neutral button moves
        // on to the video ad confirmation.
        AlertDialog.Builder(this).setTitle(R.string.pro_feature).setMessage(messageRes)
            .setPositiveButton(R.string.go_pro) { _, _ ->
                startActivity(TaskIntentFactory.INSTANCE.createIntent(this, feature.theme, feature.name, "pro_feature_dialog"))
            }
            .setNegativeButton(R.string.cancel, null)
            .setNeutralButton(R.string.video_ad_offer) { _, _ -> showVideoAdConfirmation(feature) }
            .show()
    }

    /** The "watch a video ad?" confirmation: watch it (AdManager.showVideoAd) or open the pro upgrade instead. */
    fun showVideoAdConfirmation(feature: FEATURES) {
        // The AdManager comes from the application's component, so the application must be a
        // BeSuccessfullApplication.
        val adManager = (application as BeSuccessfullApplication).getAppComponent().adManager()
        // Each button builds a VideoAdConfirmationAction with different arguments and runs it at
        // once.
        AlertDialog.Builder(this).setTitle(R.string.video_ad_title).setMessage(R.string.video_ad_message)
            .setPositiveButton(R.string.video_ad_watch) { _, _ -> VideoAdConfirmationAction(1, adManager, this).invoke() }
            .setNegativeButton(R.string.go_pro) { _, _ -> VideoAdConfirmationAction(0, this, feature).invoke() }
            .show()
    }

    /**
     * Same dialog as showFeatureDialog, under another name.
     */
    fun showProFeatureDialog(feature: FEATURES, messageRes: Int) = showFeatureDialog(feature, messageRes)

    /**
     * Same dialog as showFeatureDialog, under another name.
     */
    fun showUpgradePrompt(feature: FEATURES, messageRes: Int) = showFeatureDialog(feature, messageRes)

    /** Remembers that the user has opened the feature (prefs "feature_used_<NAME>"). */
    fun markFeatureUsed(feature: FEATURES) {
        // The key uses the enum constant's name. apply writes asynchronously, and the flag is only
        // ever set to true.
        getSharedPreferences("prefs", MODE_PRIVATE).edit().putBoolean("feature_used_${feature.name}", true).apply()
    }
}
