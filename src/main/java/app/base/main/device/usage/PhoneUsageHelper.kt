package app.base.main.device.usage

import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Process
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.model.UsageInfo
import java.util.Calendar
import android.os.PowerManager
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

/** Phone usage state; [screenState] is refreshed whenever the app comes to the foreground. */
@Singleton
class PhoneUsageHelper @Inject constructor(private val context: Context) {
    @JvmField val screenState = MutableLiveData<Boolean>()

    val isScreenOn: Boolean get() = screenState.value ?: false

    /** Today's usage; [observeUsage] refreshes it. */
    @JvmField val usageInfo = MutableLiveData<UsageInfo>()

    /** Observes today's usage (refreshed now, in the background); blank time spent without usage access. */
    fun observeUsage(owner: LifecycleOwner, observer: Observer<UsageInfo>) {
        usageInfo.observe(owner, observer)
        Thread { usageInfo.postValue(todayUsage()) }.start()
    }

    /** Time in the foreground, app launches and screen unlocks since midnight (UsageStatsManager). */
    fun todayUsage(): UsageInfo {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        @Suppress("DEPRECATION")
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        if (mode != AppOpsManager.MODE_ALLOWED) return UsageInfo("", 0, 0)
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val midnight = startOf(Calendar.DAY_OF_MONTH)
        val now = System.currentTimeMillis()
        var launches = 0
        var unlocks = 0
        val events = manager.queryEvents(midnight, now)
        val event = UsageEvents.Event()
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event)
            when (event.eventType) {
                UsageEvents.Event.ACTIVITY_RESUMED -> launches++
                UsageEvents.Event.KEYGUARD_HIDDEN -> unlocks++
            }
        }
        val millis = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, midnight, now).orEmpty()
            .sumOf { it.totalTimeInForeground }
        return UsageInfo(formatDuration(millis), launches, unlocks)
    }

    /** Follows the screen going on and off, starting from its state now (call on the main thread). */
    fun watchScreen() {
        screenState.value = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
        val filter = IntentFilter(Intent.ACTION_SCREEN_ON).apply { addAction(Intent.ACTION_SCREEN_OFF) }
        ContextCompat.registerReceiver(context, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                screenState.value = intent.action == Intent.ACTION_SCREEN_ON
            }
        }, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /** The app last brought to the front since [since], or null when none was (usage events). */
    fun foregroundApp(since: Long): String? {
        var app: String? = null
        forEachEvent(since) { if (it.eventType == UsageEvents.Event.ACTIVITY_RESUMED) app = it.packageName }
        return app
    }

    /** Time in front (ms) and launches since [since] of the apps in [packages] (of every app for null). */
    fun usage(packages: Collection<String>?, since: Long): Pair<Long, Int> = total(usageByApp(packages, since).values)

    /**
     * [usage] app by app: each app in front since [since] with its time in front after [since] (ms), whenever its
     * session began, and its launches since [since].
     */
    fun usageByApp(packages: Collection<String>?, since: Long): Map<String, Pair<Long, Int>> {
        val resumedAt = HashMap<String, Long>()
        val usage = HashMap<String, Pair<Long, Int>>()
        fun add(app: String, millis: Long, launches: Int) =
            usage.put(app, (usage[app] ?: Pair(0L, 0)).let { Pair(it.first + millis, it.second + launches) })
        forEachEvent(0) { event ->
            val app = event.packageName
            if (packages != null && app !in packages) return@forEachEvent
            when (event.eventType) {
                UsageEvents.Event.ACTIVITY_RESUMED -> {
                    if (event.timeStamp >= since) add(app, 0, 1)
                    resumedAt.putIfAbsent(app, event.timeStamp)
                }
                UsageEvents.Event.ACTIVITY_PAUSED -> resumedAt.remove(app)
                    ?.let { if (event.timeStamp > since) add(app, event.timeStamp - maxOf(it, since), 0) }
            }
        }
        val now = System.currentTimeMillis()
        resumedAt.forEach { (app, at) -> add(app, now - maxOf(at, since), 0) }
        return usage
    }

    private fun forEachEvent(since: Long, action: (UsageEvents.Event) -> Unit) {
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val events = manager.queryEvents(since, System.currentTimeMillis()) ?: return
        while (events.hasNextEvent()) {
            val event = UsageEvents.Event()
            events.getNextEvent(event)
            action(event)
        }
    }

    fun onAppForeground() {
        screenState.postValue((context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive)
    }

    companion object {
        /** Time in front and launches of several apps together. */
        @JvmStatic
        fun total(usage: Collection<Pair<Long, Int>>): Pair<Long, Int> =
            usage.fold(Pair(0L, 0)) { sum, app -> Pair(sum.first + app.first, sum.second + app.second) }

        /** "2 h 5 min" or "45 min". */
        @JvmStatic
        fun formatDuration(millis: Long): String {
            val minutes = millis / 60_000
            return if (minutes >= 60) "${minutes / 60} h ${minutes % 60} min" else "$minutes min"
        }

        /** The start of this hour (Calendar.HOUR_OF_DAY) or of today (Calendar.DAY_OF_MONTH), in ms. */
        @JvmStatic
        fun startOf(field: Int): Long = Calendar.getInstance().apply {
            if (field == Calendar.DAY_OF_MONTH) set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }
}
