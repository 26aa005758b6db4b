package `in`.velmevia.besuccessful.broadcast

import android.app.admin.DeviceAdminReceiver

/** This app's device-admin component (PermissionManager checks and removes it). */
class DeviceAdminBroadcastReceiver : DeviceAdminReceiver()
