package `in`.velmevia.besuccessful.model

/** A daily time at which the notification assistant delivers its digest. */
data class ScheduleModel(val hour: Int, val minute: Int)
