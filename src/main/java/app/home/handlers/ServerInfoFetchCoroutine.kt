/*
 * Loads the server info on the IO dispatcher and stores it on the view model only when loading
 * returns non-null.
 */
package app.home.handlers

import `in`.velmevia.besuccessful.ui.home.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.fetchServerInfo() {
    // execute in io
    val serverInfoModel = withContext(Dispatchers.IO) {
        loadServerInfoModel(dbHelper, gson, prefs)
    }
    if (serverInfoModel != null) {
        serverInfo = serverInfoModel
    }
}
