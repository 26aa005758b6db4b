/*
 * Runs the dictionary lookup on the IO dispatcher, then updates the screen back in the caller's
 * context. The word is lowercased for the lookup, and a database failure is logged and counted as
 * an unknown word. Either way the typed slots are cleared at the end.
 */
package app.main.core.ui.games.wizard

import android.graphics.Color
import app.permission.AppLogger
import `in`.goodapp.digitaldetox.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Checks a typed word against the dictionary database: a word scores; any other is refused with a shake. */
class WordCheckTask(
    private val wizard: WordWizardFragment,
    private val word: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val known = try {
            withContext(Dispatchers.IO) { wizard.dictionaryDatabase.dictionaryDao().getWord(word.lowercase()) } != null
        } catch (e: Exception) {
            AppLogger.logException(e, "WordCheckTask")
            false
        }
        if (known) {
            wizard.wordFound(word)
            wizard.showFeedback(wizard.getString(R.string.wizard_word_found, word, word.length), Color.parseColor("#2E7D32"))
        } else {
            wizard.showFeedback(wizard.getString(R.string.wizard_not_a_word, word), Color.parseColor("#C62828"))
            // views is null when the view was destroyed during the lookup, and the shake is then
            // skipped.
            wizard.views?.wordBox?.shake()
        }
        wizard.clearTyped()
    }
}
