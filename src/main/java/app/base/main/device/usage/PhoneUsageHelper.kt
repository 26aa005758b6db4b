package app.base.main.device.usage

import android.content.Context
import android.os.PowerManager
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

/** Phone usage state; [screenState] is refreshed whenever the app comes to the foreground. */
@Singleton
class PhoneUsageHelper @Inject constructor(private val context: Context) {
    @JvmField val screenState = MutableLiveData<Boolean>()

    val isScreenOn: Boolean get() = screenState.value ?: false

    fun onAppForeground() {
        screenState.postValue((context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive)
    }
}
