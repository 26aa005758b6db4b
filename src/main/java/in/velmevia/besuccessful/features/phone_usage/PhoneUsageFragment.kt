/*
 * Lists one statistic per app for today and their sum, reading the stat type and package filter
 * from the fragment arguments. Without usage access it shows a notice and stops. Otherwise it
 * queries PhoneUsageHelper on the IO dispatcher inside the view's lifecycle scope, so the work
 * stops when the view is destroyed. It then adds one text row per app, largest value first, and
 * sets the total.
 */
package `in`.velmevia.besuccessful.features.phone_usage

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.base.core.feature.stats.StatType
import app.base.main.device.usage.PhoneUsageHelper
import app.ui.BaseTaskFragment
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.application.BeSuccessfullApplication
import `in`.velmevia.besuccessful.other.FEATURES
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The phone-usage screen (task 10): for today since midnight, one statistic (extra "stat_type", a StatType name)
 * per app of "packages" (comma-separated; "**" or none: every app used today) and their total.
 */
class PhoneUsageFragment : BaseTaskFragment(R.layout.fragment_phone_usage, "PhoneUsageFragment", FEATURES.PHONE_USAGE_FEATURE) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An unknown stat_type name makes valueOf throw IllegalArgumentException; no name means
        // TIME_SPENT.
        val type = arguments?.getString("stat_type")?.let { StatType.valueOf(it) } ?: StatType.TIME_SPENT
        // An empty value and "**" both become null, the same as no argument.
        val packages = arguments?.getString("packages")?.takeIf { it.isNotEmpty() && it != "**" }?.split(',')
        val total = view.findViewById<TextView>(R.id.usage_total)
        if (!permissionHelper.isAppUsageGranted()) {
            total.setText(R.string.usage_access_needed)
            return
        }
        val helper = (requireContext().applicationContext as BeSuccessfullApplication).getAppComponent().phoneUsageHelper()
        // Time spent shows the pair's first element through formatDuration; every other type shows
        // the second element as a plain number.
        fun value(usage: Pair<Long, Int>) =
            if (type == StatType.TIME_SPENT) PhoneUsageHelper.formatDuration(usage.first) else usage.second.toString()
        viewLifecycleOwner.lifecycleScope.launch {
            val usage = withContext(Dispatchers.IO) { helper.usageByApp(packages, PhoneUsageHelper.startOf(Calendar.DAY_OF_MONTH)) }
            val rows = view.findViewById<LinearLayout>(R.id.usage_rows)
            // The sort key follows the type: with A at (500, 3) and B at (200, 9), time spent
            // lists A first and any other type lists B first.
            usage.entries.sortedByDescending { if (type == StatType.TIME_SPENT) it.value.first else it.value.second.toLong() }
                .forEach { (app, stat) ->
                    rows.addView(TextView(requireContext()).apply {
                        setPadding(0, 16, 0, 16)
                        text = getString(R.string.usage_row, label(app), value(stat))
                    })
                }
            total.text = getString(R.string.usage_total, value(PhoneUsageHelper.total(usage.values)))
        }
    }

    /**
     * Falls back to the package name when its info can't be read, such as for a package no longer
     * installed.
     */
    private fun label(app: String): String = try {
        requireContext().packageManager.let { it.getApplicationLabel(it.getApplicationInfo(app, 0)).toString() }
    } catch (e: Exception) {
        app
    }
}
