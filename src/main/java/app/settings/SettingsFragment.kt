/*
 * Builds the settings list by hand, as plain views inside one LinearLayout. showItems gathers up
 * to four permission cards from slots 1 to 4, which the permission manager fills or leaves empty.
 * It then lets the manager append the remaining rows using the app's Prefs, and rowView turns each
 * item into a view by its type. The fragment is also the factory the manager calls back to build
 * the usage-access and notification-access cards.
 */
package app.settings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.items.ActionRow
import app.items.ItemStyle
import app.items.PermissionCard
import app.items.SectionHeader
import app.items.ToggleRow
import app.navigation.Navigator
import app.ui.BaseTaskFragment
import app.ui.cards.PermissionItemFactory
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.application.BeSuccessfullApplication

/**
 * The settings screen (task 55): a card for each missing permission (PermissionManager.createPermissionItem,
 * priorities 1-4; a tap opens the system screen granting it), then PermissionManager.addPermissionItems' rows and
 * toggles. The list is rebuilt on every resume, so it shows what was granted in the system screens.
 */
class SettingsFragment : BaseTaskFragment(R.layout.fragment_settings, "SettingsFragment"), PermissionItemFactory {

    override fun createAppUsageItem() =
        PermissionCard(R.drawable.ic_error_24dp, R.string.permission_required, R.string.usage_access_required, Navigator.APP_USAGE, ItemStyle.ATTENTION)

    override fun createNotificationItem() =
        PermissionCard(R.drawable.ic_error_24dp, R.string.permission_required, R.string.notification_access_required, Navigator.NOTIFICATION_ACCESS, ItemStyle.ATTENTION)

    override fun onResume() {
        super.onResume()
        showItems()
    }

    fun showItems() {
        val items = mutableListOf<Any>()
        (1..4).mapNotNullTo(items) { permissionHelper.createPermissionItem(it, this) }
        val prefs = (requireContext().applicationContext as BeSuccessfullApplication).getAppComponent().prefs()
        permissionHelper.addPermissionItems(baseActivity(), items, prefs)
        val list = requireView().findViewById<LinearLayout>(R.id.settings_list)
        // Without removing the old rows, every resume would append another full copy of the list.
        list.removeAllViews()
        items.forEach { list.addView(rowView(it)) }
    }

    private fun rowView(item: Any): View {
        val text = TextView(requireContext()).apply { setPadding(32, 24, 32, 24); compoundDrawablePadding = 24 }
        // A ToggleRow returns a switch, and any type not matched above returns a thin divider, in
        // both cases instead of the TextView.
        when (item) {
            is PermissionCard -> text.apply {
                this.text = getString(item.titleRes) + "\n" + getString(item.descriptionRes)
                setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
                setBackgroundResource(if (item.style == ItemStyle.ATTENTION) R.color.settings_attention else R.color.settings_content)
                // The tap asks the navigator for this card's permission alone; whether it was
                // granted shows when the list is rebuilt at the next resume.
                setOnClickListener { Navigator.INSTANCE.requestPermissions(baseActivity(), themeId(), permissionHelper, arrayOf(item.id)) }
            }
            is ActionRow -> text.apply {
                setText(item.titleRes)
                setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
                setOnClickListener { item.reference() }
            }
            is ToggleRow -> return SwitchCompat(requireContext()).apply {
                setPadding(32, 24, 32, 24)
                // A subtitle resource of 0 means none, so the title stands alone; otherwise the
                // title and subtitle go on separate lines.
                this.text = if (item.subTitleRes == 0) getString(item.titleRes) else getString(item.titleRes) + "\n" + getString(item.subTitleRes)
                isChecked = item.isChecked
                setOnCheckedChangeListener { _, checked -> item.onToggleClickListener(checked, item) }
            }
            is SectionHeader -> text.apply { setText(R.string.preferences); setTypeface(typeface, android.graphics.Typeface.BOLD) }
            // Divider
            else -> return View(requireContext()).apply {
                // setMinimumHeight takes pixels, so the divider is 2 pixels high whatever the
                // screen density.
                minimumHeight = 2
                setBackgroundResource(R.color.settings_divider)
            }
        }
        return text
    }
}
