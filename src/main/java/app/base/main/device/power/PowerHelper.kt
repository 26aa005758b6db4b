package app.base.main.device.power

import android.content.Context
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app privacy lock: the apps it locks (preferences "app_privacy_lock"). [state] is true while at least one app is
 * locked.
 */
@Singleton
class PowerHelper @Inject constructor(context: Context) {
    private val prefs = context.getSharedPreferences("app_privacy_lock", Context.MODE_PRIVATE)

    @JvmField
    val state = MutableLiveData(lockedApps().isNotEmpty())

    fun isOn(): Boolean = lockedApps().isNotEmpty()

    fun isLocked(packageName: String): Boolean = packageName in lockedApps()

    fun lockedApps(): Set<String> = prefs.getStringSet("locked", null) ?: emptySet()

    fun setLockedApps(packages: Set<String>) {
        prefs.edit().putStringSet("locked", packages).apply()
        state.postValue(packages.isNotEmpty())
    }
}
