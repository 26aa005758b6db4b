/*
 * Builds a dialog whose caller-supplied layout is inflated into a shared card frame under a theme
 * taken from the arguments' "theme_id" or else from the hosting BaseActivity, and can show a
 * banner ad in that frame. onCreate tidies the arguments, onCreateView wraps the content, onStart
 * sizes the window by mode, and onViewCreated injects adManager and user before choosing whether
 * to show the ad. Closing goes through the activity when it implements DialogDismissListener.
 * withTheme and withFeatureTheme set the theme before the dialog is shown.
 */
package ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import app.activity.listener.DialogDismissListener
import app.data.AdManager
import app.data.DbHelper
import app.di.AppComponentModule
import app.permission.AppLogger
import app.utils.launchFeature
import app.utils.toast
import com.google.android.gms.ads.AdView
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.activity.BaseActivity
import `in`.velmevia.besuccessful.application.BeSuccessfullApplication
import `in`.velmevia.besuccessful.other.FEATURES
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject

// Default dialogs wrap = 0, match_parent = 1, match both = 2
open class AdDialogFragment(
    private val layoutRes: Int,
    private val mode: Int = 0,
    private val adEnabled: Boolean = true,
    private val logtag: String,
    private val feature: FEATURES? = null
) : DialogFragment() {
    /** The Kotlin default-argument form that Java subclasses call (mask 4: adEnabled default, 16: feature default). */
    constructor(layoutRes: Int, mode: Int, adEnabled: Boolean, logtag: String, feature: FEATURES?, mask: Int) :
        this(layoutRes, mode, if (mask and 4 != 0) true else adEnabled, logtag, if (mask and 16 != 0) null else feature)

    /** The dialog's view (onCreateView to onDestroyView), under the name its Java subclasses read. */
    @JvmField
    var mView: View? = null

    /**
     * The cast runs on first access, so read this only while attached to a BaseActivity; the lazy
     * then keeps that first result.
     */
    val baseActivity by lazy { activity as BaseActivity }
    val config by lazy { baseActivity.analyticsManager }

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var user: DbHelper

    /**
     * Read only after onCreateView, since viewLifecycleOwner is unavailable before a view exists.
     */
    val viewLifecycleScope by lazy { viewLifecycleOwner.lifecycleScope }
    val appComponent by lazy { (context?.applicationContext as BeSuccessfullApplication).appComponent.plus(AppComponentModule(this)) }

    // Resizes the dialog window and makes its background transparent
    fun setDialogSize(width: Int = ViewGroup.LayoutParams.MATCH_PARENT, height: Int = ViewGroup.LayoutParams.MATCH_PARENT) = try {
            dialog?.window?.setLayout(width, height)
            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.handleException(e)
        }

    /**
     * The fragment dismisses itself only when the activity is not a DialogDismissListener;
     * otherwise the listener gets the request.
     */
    fun dismissFromActivity() {
        (baseActivity as? DialogDismissListener)?.onDismissRequested(this) ?: dismiss()
    }

    open fun getThemeId(): Int {
        // Falls back to the activity theme both when arguments is null and when the key is absent;
        // for example, withTheme(d, 0) leaves no key after onCreate, so the activity theme
        // applies.
        return arguments?.getInt("theme_id", baseActivity.getThemeId()) ?: baseActivity.getThemeId()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments == null) arguments = Bundle()
        // A theme of 0 (e.g. TaskLauncher's for a code that is not a feature's) is no theme: the activity's applies.
        if (arguments?.getInt("theme_id", -1) == 0) arguments?.remove("theme_id")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses DialogFragment's own theme value; the content's theme comes from getThemeId in
        // onCreateView.
        val dialog = Dialog(requireContext(), theme)
        try {
            val window = dialog.window
            if (window != null) {
                window.attributes?.windowAnimations = R.style.DialogFadeWindowAnimation
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        (baseActivity as? DialogDismissListener)?.onDismissRequested(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // Mode 0 keeps the default window size; 1 stretches only the width; 2 fills both and
            // is the only mode that can show an ad.
            when (mode) {
                1 -> setDialogSize(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.WRAP_CONTENT)
                2 -> setDialogSize()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection happens here, not in onCreate, so adManager and user are unset until a view
        // exists; the check stops a second injection when the view is recreated.
        if (!this::adManager.isInitialized)
            appComponent.inject(this)

        val adViewParent = view.findViewById<View>(R.id.ad_view_parent)

        if (adViewParent != null) {
            // For example, mode 1 with adEnabled true still hides the ad: the parent is shown only
            // when all three conditions hold.
            val hasAd = mode == 2 && adEnabled && adManager.shouldShowAd(feature)

            if (hasAd) {
                val adView: AdView = adViewParent.findViewById<AdView>(R.id.ad_view)
                adManager.loadAd(adView)
                adViewParent.setOnClickListener(AdClickListener(adViewParent, this@AdDialogFragment))
            }

            adViewParent.visibility = if (hasAd) View.VISIBLE else View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        config.logScreen(logtag)
    }

    fun logDialogError(message: String) {
        AppLogger.logException(IllegalStateException("$message $logtag"))
        // Usually called before the dialog shows, when showToast would stay silent.
        if (!isVisible) getThemedContext().toast(R.string.try_again)
        showToast(R.string.try_again)
        dismissFromActivity()
    }

    fun openFeature(feature: FEATURES) {
        baseActivity.launchFeature(feature)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The frame and the content are inflated under getThemeId's theme, so "theme_id" controls
        // their look.
        val themedContext = ContextThemeWrapper(context, getThemeId())
        val cloneInContext: LayoutInflater = LayoutInflater.from(themedContext)

        val layout = cloneInContext.inflate(R.layout.base_dialog_layout, container, false)
        val contentLayout = cloneInContext.inflate(layoutRes, container, false)

        // The root returned is the frame, so onViewCreated finds ad_view_parent in the frame and
        // the subclass's views inside the card.
        layout.findViewById<CardView>(R.id.cardview).addView(contentLayout)

        mView = layout
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subclasses release their own view references before mView is cleared.
        releaseViews()
        mView = null
    }

    /** Closes the dialog (DialogFragment's own dismissInternal is private). */
    fun dismissInternal(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    open fun releaseViews() {}

    fun showToast(text: Int) {
        if (isVisible)
            getThemedContext().toast(text)
    }

    fun getThemedContext(): ContextThemeWrapper {
        return ContextThemeWrapper(context, getThemeId())
    }

    companion object {
        // Stores the theme in the dialog's arguments, replacing any existing ones
        @JvmStatic
        fun withTheme(dialog: AdDialogFragment, themeId: Int): AdDialogFragment {
            // Must run before the fragment's state is saved, because setArguments throws after
            // that.
            val bundle = Bundle()
            bundle.putInt("theme_id", themeId)
            dialog.arguments = bundle
            return dialog
        }

        @JvmStatic
        fun withFeatureTheme(dialog: AdDialogFragment, feature: FEATURES): AdDialogFragment {
            // A feature theme of 0 is removed in onCreate, so the activity's theme applies.
            withTheme(dialog, feature.theme)
            return dialog
        }
    }
}
