/*
 * Writes one favourite toggle on the IO dispatcher, picking the store by the item's runtime type.
 * Any exception is logged and swallowed, so the calling coroutine carries on and the change is
 * simply not kept.
 */
package app.main.core.ui.cards

import app.base.Checkable
import app.data.local.Affirmation
import app.data.local.FavoriteContent
import app.data.local.SwitchItem
import app.permission.AppLogger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves a card's favourite flag: a fact's or an affirmation's is_fav (update by id); a quote is added to or
 * removed from the favourite-content list.
 */
class FavouriteUpdateTask(
    private val favourite: Checkable,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val card: CardFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        try {
            when (favourite) {
                is SwitchItem -> card.factsDatabase.factDao().update(favourite)
                is Affirmation -> card.affirmationDatabase.affirmationDao().update(favourite)
                is FavoriteContent -> card.appDatabase.favoriteSource().run {
                    // Deleting by content id and type before inserting keeps at most one row for
                    // that pair. An unticked quote ends up removed, with nothing inserted.
                    delete(favourite.contentId, favourite.type)
                    if (favourite.isChecked) insert(favourite)
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(e, "FavouriteUpdateTask")
        }
        Unit
    }
}
