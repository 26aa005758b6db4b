/*
 * Handles a tap on the ad area by asking the dialog's activity to show the pro feature dialog with
 * the remove-ads message, whichever view was tapped.
 */
package ui.dialog

import android.view.View
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.other.FEATURES

/** A tap on the banner area offers the pro upgrade (no ads). */
class AdClickListener(private val adViewParent: View, private val dialog: AdDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.baseActivity.showFeatureDialog(FEATURES.GOODAPP_FEATURE, R.string.remove_ads_with_pro)
    }
}
