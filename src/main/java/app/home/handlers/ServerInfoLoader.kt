/*
 * Picks the announcement card to show from JSON kept in preferences, returning null when nothing
 * is stored, the JSON cannot be read or no card passes every check.
 */
package app.home.handlers

import app.data.DbHelper
import app.prefs.Prefs
import com.google.gson.Gson
import `in`.velmevia.besuccessful.ui.home.ServerInfoModel

/**
 * The server announcement to show, if any: of the cards kept as JSON under prefs "server_info", the first one
 * for all users that is unseen, whose days count the user has reached, and that has not expired.
 */
fun loadServerInfoModel(dbHelper: DbHelper, gson: Gson, prefs: Prefs): ServerInfoModel? {
    val json = prefs.preferences.getString("server_info", null) ?: return null
    // Malformed JSON makes fromJson throw; runCatching turns that into null, so a bad stored value
    // hides the card instead of crashing.
    val cards = runCatching { gson.fromJson(json, Array<ServerInfoModel>::class.java) }.getOrNull() ?: return null
    // Cards are tried in array order and the first match wins; && stops at the first failing
    // check, so later checks run only for cards that passed the earlier ones.
    return cards.firstOrNull {
        it.target == "all" && it.isNotConsumed(prefs) && it.isUserDaysCount(dbHelper) && it.isNotExpired
    }
}
