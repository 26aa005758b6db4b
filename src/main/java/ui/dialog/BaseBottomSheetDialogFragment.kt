/*
 * Inflates a given layout into a bottom sheet and gives subclasses the hosting BaseActivity, an
 * analytics manager, a DbHelper, toasts through the activity and a path that closes on error. The
 * @Inject fields are not filled here, so they must be injected through appComponent before use.
 * releaseViews runs on every onDestroyView.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsManager
import app.data.DbHelper
import app.di.AppComponentModule
import app.permission.AppLogger
import app.utils.toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.activity.BaseActivity
import `in`.velmevia.besuccessful.application.BeSuccessfullApplication
import javax.inject.Inject

open class BaseBottomSheetDialogFragment(private val layoutRes: Int): BottomSheetDialogFragment() {
    val baseActivity by lazy { activity as BaseActivity }
    @Inject lateinit var prefs: AnalyticsManager
    @Inject lateinit var user: DbHelper
    val appComponent by lazy { (context?.applicationContext as BeSuccessfullApplication).appComponent.plus(AppComponentModule(this)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    // Subclasses are expected to override this
    open fun releaseViews() {
        throw NullPointerException()
    }

    fun showToast(text: Int) {
        baseActivity.toast(text)
    }

    /**
     * Logs the message under a fixed tag, toasts through the activity and closes the sheet; it
     * needs an attached BaseActivity for the toast.
     */
    fun showDataError(message: String) {
        AppLogger.log("BaseBottomSheetDialogFragment", "Dependent data is missing $message")
        showToast(R.string.try_again)
        dismiss()
    }
}
