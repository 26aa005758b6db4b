/*
 * Publishes the local calendar day as a day number. refresh adds the default zone's current offset
 * to UTC milliseconds and divides by the milliseconds in a day, so the number steps at local
 * midnight. day holds no value until refresh is first called.
 */
package app.data.knowledge

import androidx.lifecycle.MutableLiveData
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton

/** Which day's knowledge items the content screens show: [day] is today's local epoch day. */
@Singleton
class TodayKnowledgeRepository @Inject constructor() {
    @JvmField val day = MutableLiveData<Long>()

    fun refresh() {
        val now = System.currentTimeMillis()
        day.postValue((now + TimeZone.getDefault().getOffset(now)) / 86_400_000L)
    }
}
