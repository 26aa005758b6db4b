/*
 * Shows the wait message on the footer's activity, then passes the view, the item's target and
 * that activity's window to AppUtils.captureView.
 */
package `in`.velmevia.besuccessful.ui.common.recycler

import android.view.View
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.model.ClickModel
import app.utils.AppUtils

internal suspend fun handleClick(
    footer: Component2ViewController,
    view: View,
    item: ClickModel
) {
    AppUtils.showMessage(footer.activity, R.string.wait)
    AppUtils.captureView(view, item.target, footer.activity.window)
}
