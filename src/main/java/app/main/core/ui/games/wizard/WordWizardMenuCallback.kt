/*
 * Maps a chosen menu item id to the matching Word Wizard action. Any other id is ignored.
 */
package app.main.core.ui.games.wizard

import `in`.goodapp.digitaldetox.R

/** The Word Wizard menu's choice: shuffle the tiles or deal a new set. */
class WordWizardMenuCallback(private val wizard: WordWizardFragment) : (Int) -> Unit {
    override fun invoke(id: Int) {
        when (id) {
            R.id.action_shuffle -> wizard.shuffleLetters()
            R.id.action_new -> wizard.newSet()
        }
    }
}
