/*
 * Checks the app's special permissions (usage stats access, notification listener, overlay
 * drawing, device admin) and builds settings rows for them. The object holds a context that must
 * be assigned before any check runs. It also holds three LiveData flags that screens observe.
 * refreshPermissions() re-reads the permission states and publishes only changed values.
 * createPermissionItem() turns a missing permission into a card chosen by priority, and
 * addPermissionItems() appends rows that open the matching system settings screens, plus two
 * preference toggles.
 */
package app.permission

import android.Manifest
import android.app.AppOpsManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Looper
import android.os.Process
import android.provider.Settings

import androidx.core.content.PermissionChecker
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import app.items.ActionRow
import app.items.Divider
import app.items.ItemAction
import app.items.ItemStyle
import app.items.PermissionCard
import app.items.SectionHeader
import app.items.ToggleRow
import app.items.ToggleStyle
import `in`.velmevia.besuccessful.model.TupleLayout
import app.prefs.Prefs
import app.ui.cards.PermissionItemFactory
import app.ui.recycler.common.ConfirmationDialog

import com.google.firebase.crashlytics.FirebaseCrashlytics

import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.activity.BaseActivity
import `in`.velmevia.besuccessful.broadcast.DeviceAdminBroadcastReceiver
import `in`.velmevia.besuccessful.features.phone_usage.NotificationService

object PermissionManager {
    /**
     * lateinit, so calling any check before this is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * These hold null until their first update; the comparisons below treat null as different from
     * both true and false, so the first refresh always publishes.
     */
    private val appUsagePermission = MutableLiveData<Boolean>()
    private val notificationAccess = MutableLiveData<Boolean>()
    private val overlayPermission = MutableLiveData<Boolean>()

    /**
     * Returns the cached value, not a live check: false until updateAppUsagePermission() or
     * refreshPermissions() has run, even if access is granted.
     */
    fun isAppUsageGranted(): Boolean = appUsagePermission.value ?: false

    fun observeAppUsagePermission(owner: LifecycleOwner, observer: Observer<Boolean>) {
        appUsagePermission.observe(owner, observer)
    }

    /**
     * Reads the usage stats app op for this app's uid and returns the result. It also publishes
     * that result to observers when the result differs from the cached value.
     */
    fun updateAppUsagePermission(): Boolean {
        var granted = false
        try {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mode = appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.packageName
            )
            // MODE_DEFAULT means the app op gives no answer, so the decision falls back to a
            // regular check of the PACKAGE_USAGE_STATS permission for the calling process.
            granted = if (mode == AppOpsManager.MODE_DEFAULT) {
                val pid = Binder.getCallingPid()
                // A package name is passed only when the calling pid is this process; for another
                // caller it is null.
                val pkg = if (pid == Process.myPid()) context.packageName else null
                PermissionChecker.checkPermission(
                    context,
                    Manifest.permission.PACKAGE_USAGE_STATS,
                    pid,
                    Binder.getCallingUid(),
                    pkg
                ) == PermissionChecker.PERMISSION_GRANTED
            } else {
                mode == AppOpsManager.MODE_ALLOWED
            }
        } catch (e: SecurityException) {
            // On a SecurityException, granted keeps its initial false, so a failed check reads as
            // not granted.
            e.printStackTrace()
        }

        if (appUsagePermission.value != granted) {
            // On the main thread setValue updates synchronously; from other threads postValue
            // hands the value to the main thread later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                appUsagePermission.value = granted
            } else {
                appUsagePermission.postValue(granted)
            }
        }
        return granted
    }

    fun isNotificationOverlayEnabled(pref: Prefs): Boolean {
        // Both must hold: the user preference is on and the system currently allows drawing
        // overlays.
        return pref.isNotificationOverlay() && hasOverlayPermission()
    }

    fun observeNotificationAccess(owner: LifecycleOwner, observer: Observer<Boolean>) {
        notificationAccess.observe(owner, observer)
    }

    fun isNotificationListenerEnabled(): Boolean {
        return try {
            val cn = ComponentName(context, NotificationService::class.java)
            val flat = Settings.Secure.getString(
                context.contentResolver,
                "enabled_notification_listeners"
            )
            // The secure setting is a string of enabled listener component names; a substring
            // match on this app's flattened component counts as enabled, and a null setting counts
            // as not enabled.
            flat != null && flat.contains(cn.flattenToString())
        } catch (e: Exception) {
            // Write to the debug log file when enabled, then report to Crashlytics
            try {
                val message = e.message ?: "No Message In Exception"
                if (AppLogger.enabled) {
                    try {
                        AppLogger.writer?.write("${System.currentTimeMillis()} AcmeException :: $message\n")
                    } catch (writeError: Exception) {
                        // A failure while writing the log is handed to AppLogger.report, and the
                        // original exception is still recorded on the next line.
                        AppLogger.report(writeError)
                    }
                }
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (ignored: Exception) {
            }
            e.printStackTrace()
            // Any exception during the lookup makes the method report the listener as disabled.
            false
        }
    }

    /** Called when the app comes to the foreground: the same as refreshPermissions(). */
    fun onAppForeground() = refreshPermissions()

    /**
     * Usage access is refreshed and published first through its own method. The notification and
     * overlay flags are always posted, even from the main thread. Their observers therefore see a
     * change later, after the main thread handles the post.
     */
    fun refreshPermissions() {
        updateAppUsagePermission()
        val notifGranted = isNotificationListenerEnabled()
        if (notificationAccess.value != notifGranted) {
            // The comparison reads the current value, not a pending post, so two refreshes in
            // quick succession can both post the same value.
            notificationAccess.postValue(notifGranted)
        }
        val overlayGranted = hasOverlayPermission()
        if (overlayPermission.value != overlayGranted) {
            overlayPermission.postValue(overlayGranted)
        }
    }

    /**
     * Priority 1 to 4 picks which permission to test; null means that permission is granted or the
     * priority is unknown. For example, priority 3 with overlay drawing allowed gives null, and
     * priority 7 gives null. Priority 1 uses the cached usage flag, so refreshPermissions() should
     * run first; priorities 2 to 4 query the system live.
     */
    fun createPermissionItem(priority: Int, factory: PermissionItemFactory): PermissionCard? {
        return when (priority) {
            1 -> {
                if (isAppUsageGranted()) null else factory.createAppUsageItem()
            }
            2 -> {
                if (isNotificationListenerEnabled()) {
                    null
                } else {
                    factory.createNotificationItem()
                }
            }
            3 -> {
                if (hasOverlayPermission()) {
                    null
                } else {
                    // A missing overlay permission gets an attention-styled card, while the
                    // optional device admin card below uses content style.
                    PermissionCard(
                        iconRes = R.drawable.ic_error_24dp,
                        titleRes = R.string.permission_required,
                        descriptionRes = R.string.overlay_permission_required,
                        id = 18,
                        style = ItemStyle.ATTENTION
                    )
                }
            }
            4 -> {
                if (isDeviceAdminActive()) {
                    null
                } else {
                    PermissionCard(
                        iconRes = R.drawable.ic_info_accent_24dp,
                        titleRes = R.string.optional_permission,
                        descriptionRes = R.string.device_admin,
                        id = 53,
                        style = ItemStyle.CONTENT
                    )
                }
            }
            else -> null
        }
    }

    fun isDeviceAdminActive(): Boolean {
        // The service is cast as nullable, so a missing DevicePolicyManager reads as not active
        // instead of throwing.
        val devicePolicyManager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager?
        return devicePolicyManager?.isAdminActive(
            ComponentName(context, DeviceAdminBroadcastReceiver::class.java)
        ) ?: false
    }

    fun hasOverlayPermission(): Boolean {
        return Settings.canDrawOverlays(context)
    }

    /**
     * Appends nine entries in a fixed order: a divider, five settings rows, a section header and
     * two toggles. Each row's lambda runs only when tapped and starts its screen from the given
     * activity.
     */
    fun addPermissionItems(baseActivity: BaseActivity, list: MutableList<Any>, sharedPref: Prefs) {
        list.add(Divider)
        list.add(
            ActionRow(
                R.drawable.ic_info_accent_24dp,
                R.string.app_details_settings,
                styleId = ItemStyle.CONTENT_MID,
                reference = {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The package scheme URI points the details screen at this app rather than
                        // a general app list.
                        data = Uri.fromParts("package", baseActivity.packageName, null)
                    }
                    baseActivity.startActivity(intent)
                },
                layout = TupleLayout.LAYOUT_1,
                action = ItemAction
            )
        )
        list.add(
            ActionRow(
                R.drawable.ic_info_accent_24dp,
                R.string.notification_service_permission,
                styleId = ItemStyle.CONTENT_MID,
                reference = {
                    baseActivity.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
                },
                layout = TupleLayout.LAYOUT_1,
                action = ItemAction
            )
        )
        list.add(
            ActionRow(
                R.drawable.ic_info_accent_24dp,
                R.string.app_usage_permission,
                styleId = ItemStyle.CONTENT_MID,
                reference = {
                    baseActivity.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
                },
                layout = TupleLayout.LAYOUT_1,
                action = ItemAction
            )
        )
        list.add(
            ActionRow(
                R.drawable.ic_info_accent_24dp,
                R.string.dummy_draw_permission,
                styleId = ItemStyle.CONTENT_MID,
                reference = {
                    baseActivity.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
                },
                layout = TupleLayout.LAYOUT_1,
                action = ItemAction
            )
        )
        list.add(
            ActionRow(
                R.drawable.ic_info_accent_24dp,
                R.string.device_admin,
                styleId = ItemStyle.CONTENT_MID,
                reference = {
                    if (isDeviceAdminActive()) {
                        // While admin is active, the tap asks for confirmation first; the positive
                        // button gets a DeviceAdminRemoval built with this activity.
                        ConfirmationDialog.show(
                            baseActivity,
                            R.string.remove_device_admin_explanation,
                            negativeTextRes = R.string.cancel,
                            negativeClickListener = CancelClickListener,
                            positiveTextRes = R.string.yes,
                            positiveClickListener = DeviceAdminRemoval(baseActivity)
                        )
                    } else {
                        // While admin is inactive, opens the system screen for activating this
                        // app's admin receiver, with the explanation text shown to the user.
                        Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).apply {
                            putExtra(
                                DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                                ComponentName(baseActivity, DeviceAdminBroadcastReceiver::class.java)
                            )
                            putExtra(
                                DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                                baseActivity.getString(R.string.device_admin_description)
                            )
                        }.also { baseActivity.startActivity(it) }
                    }
                },
                layout = TupleLayout.LAYOUT_1,
                action = ItemAction
            )
        )

        list.add(SectionHeader)
        // The toggle's initial state comes from the preference at build time, and each tap writes
        // the new state back through the setter.
        list.add(
            createToggleItem(
                iconRes = R.drawable.ic_info_accent_24dp,
                titleRes = R.string.dialog_notifications,
                subTitleRes = R.string.dialog_notifications_subheading,
                checkGetter = sharedPref::isNotificationOverlay,
                listener = sharedPref::setNotificationOverlay
            )
        )
        // Passes 0 as the subtitle resource, unlike the notification toggle above, which has a
        // subheading.
        list.add(
            createToggleItem(
                iconRes = R.drawable.ic_backup_filled_black_24dp,
                titleRes = R.string.auto_backup,
                subTitleRes = 0,
                checkGetter = sharedPref::isAutobackup,
                listener = sharedPref::setAutobackup
            )
        )
    }

    // Builds a toggle row; the checked state is read once when the row is created.
    fun createToggleItem(
        iconRes: Int,
        titleRes: Int,
        subTitleRes: Int,
        checkGetter: () -> Boolean,
        listener: (Boolean) -> Unit
    ) = ToggleRow(
        iconRes = iconRes,
        titleRes = titleRes,
        subTitleRes = subTitleRes,
        isChecked = checkGetter(),
        showToggle = true,
        isRestart = false,
        onToggleClickListener = { checked, _ -> listener(checked) },
        styleId = ItemStyle.CONTENT,
        subTitleStyle = ItemStyle.ATTENTION,
        toggleStyle = ToggleStyle
    )
}
