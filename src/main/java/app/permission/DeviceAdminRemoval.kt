/*
 * When invoked as an action, it asks DevicePolicyManager to remove this app as device admin. The
 * admin is named by the component of DeviceAdminBroadcastReceiver in the activity's package.
 */
package app.permission

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import `in`.velmevia.besuccessful.activity.BaseActivity
import `in`.velmevia.besuccessful.broadcast.DeviceAdminBroadcastReceiver

/** Removes this app as device admin. */
class DeviceAdminRemoval(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        (activity.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager)
            .removeActiveAdmin(ComponentName(activity, DeviceAdminBroadcastReceiver::class.java))
    }
}
