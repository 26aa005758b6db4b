package app.model

/** An installed app. */
data class AppInfo(val packageName: String)
