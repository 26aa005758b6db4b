/*
 * Shows a text of up to three paragraphs: the go-pro title, the feature name taken from the
 * intent, and a note that purchases are unavailable. Nothing is bought or unlocked here.
 */
package `in`.velmevia.besuccessful.activity

import android.os.Bundle
import android.widget.TextView
import `in`.goodapp.digitaldetox.R

/**
 * Stand-in for the pro upgrade screen (task 100; billing is not rebuilt here): names the feature offered (extra
 * "feature") and says that purchases are not available. It grants nothing.
 */
class ProUpgradeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Example: "DAILY_LIMIT" becomes "daily limit". A missing or empty extra gives null, which
        // listOfNotNull drops, so only the two fixed paragraphs appear.
        val feature = intent.getStringExtra("feature")?.takeIf { it.isNotEmpty() }?.lowercase()?.replace('_', ' ')
        setContentView(TextView(this).apply {
            text = listOfNotNull(getString(R.string.go_pro), feature, getString(R.string.purchases_unavailable)).joinToString("\n\n")
            setPadding(48, 48, 48, 48)
        })
    }
}
