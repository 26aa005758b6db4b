/*
 * Runs a word game on six letter tiles taken from one of the SEEDS words. Tile taps fill the
 * typed-word slots in order, and every button is dispatched through WordWizardClickListener by a
 * kind number. Found words, score, set index and the tiles' letters are saved and restored across
 * re-creation. The binding lives only between onViewCreated and onDestroyView; view methods return
 * quietly without it, except requireViews, which throws.
 */
package app.main.core.ui.games.wizard

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.main.core.databinding.WordWizardBinding
import app.permission.AppLogger
import app.ui.BaseTaskFragment
import app.utils.AppUtils
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.repository.DictionaryDatabase
import java.util.ArrayDeque
import java.util.Deque
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import unnamed.WordWizardClickListener

/**
 * Word Wizard: make words of the six letter tiles. A word of the dictionary database scores its length once;
 * the menu shuffles the tiles or deals a new set.
 */
class WordWizardFragment : BaseTaskFragment(R.layout.word_wizard, "WordWizardFragment") {
    @Inject lateinit var dictionaryDatabase: DictionaryDatabase

    /** The typed letters' slots, last typed first. */
    @JvmField val typedLetters: Deque<View> = ArrayDeque()
    @JvmField var viewCache: HashMap<Int, View>? = null
    @JvmField var views: WordWizardBinding? = null
    /**
     * A LinkedHashSet holds each word once, in the order found, which is the order refresh lists
     * them.
     */
    @JvmField val foundWords: MutableSet<String> = LinkedHashSet()
    @JvmField var score = 0
    private var setIndex = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = WordWizardBinding.bind(view)
        views = binding
        // The kinds of WordWizardClickListener: 0 and 4 to 8 are the tiles char6, char1 to char5.
        val kinds = mapOf(binding.char6 to 0, binding.menu to 1, binding.undo to 2, binding.submit to 3, binding.char1 to 4,
            binding.char2 to 5, binding.char3 to 6, binding.char4 to 7, binding.char5 to 8)
        kinds.forEach { (button, kind) -> button.setOnClickListener(WordWizardClickListener(kind, this)) }
        // A fresh start deals PLANET's letters unshuffled. A restore brings back set, score and
        // found words, then deals the saved tile letters, or the seed of the saved set when none
        // were saved.
        if (savedInstanceState == null) {
            deal(SEEDS[0])
        } else {
            setIndex = savedInstanceState.getInt(SET)
            score = savedInstanceState.getInt(SCORE)
            foundWords += savedInstanceState.getStringArrayList(FOUND).orEmpty()
            deal(savedInstanceState.getString(LETTERS) ?: SEEDS[setIndex % SEEDS.size])
        }
        refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SET, setIndex)
        outState.putInt(SCORE, score)
        outState.putStringArrayList(FOUND, ArrayList(foundWords))
        // The tiles' letters are joined into one string, so tiles P, L, A, N, E, T are saved as
        // PLANET. Nothing is saved when the view is already gone.
        views?.let { binding -> outState.putString(LETTERS, binding.tiles().joinToString("") { it.text }) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        views = null
        viewCache = null
        // The slots belonged to the destroyed layout, so the deque is emptied with it. Found words
        // and score remain for the next view.
        typedLetters.clear()
    }

    fun coroutineScope(): CoroutineScope = viewLifecycleOwner.lifecycleScope

    fun showMessage(messageRes: Int) = AppUtils.showToast(requireContext(), messageRes)

    /** A line under the word box; [color] (an Int colour) or null for the default colour. */
    fun showFeedback(text: String, color: Any?) {
        val feedback = views?.feedback ?: return
        feedback.text = text
        // A colour that is not an Int, such as null, uses the default colour of the view's current
        // colour list.
        feedback.setTextColor(color as? Int ?: feedback.textColors.defaultColor)
    }

    fun playSound(rawRes: Int) {
        try {
            MediaPlayer.create(requireContext(), rawRes)?.apply {
                // Each player releases itself on completion. create returns null when the resource
                // cannot be played, and then nothing starts.
                setOnCompletionListener { it.release() }
                start()
            }
        } catch (e: Exception) {
            AppLogger.logException(e, "WordWizardFragment")
        }
    }

    /** A new word: it scores its length. */
    fun wordFound(word: String) {
        foundWords += word
        score += word.length
        refresh()
    }

    /** Empties the typed word. */
    fun clearTyped() {
        typedLetters.clear()
        val slots = views?.userCharLl ?: return
        // Slots are only hidden, and their text is not cleared. onCharClicked treats any slot that
        // is not visible as free, so hidden slots are reused from the first.
        for (index in 0 until slots.childCount) slots.getChildAt(index).visibility = View.GONE
    }

    /** The same letters in another order. */
    fun shuffleLetters() {
        val binding = views ?: return
        // The letters come from the tiles themselves, so a restored or already shuffled order is
        // reshuffled, not the seed.
        deal(binding.tiles().joinToString("") { it.text }.toList().shuffled().joinToString(""))
    }

    /** The letters of the next set; its found words start again. */
    fun newSet() {
        // The index wraps: set 8 maps to SEEDS[8 % 8], which is PLANET again, shuffled.
        setIndex++
        foundWords.clear()
        deal(SEEDS[setIndex % SEEDS.size].toList().shuffled().joinToString(""))
        showFeedback("", null)
        refresh()
    }

    private fun deal(letters: String) {
        clearTyped()
        views?.tiles()?.forEachIndexed { index, tile -> tile.text = letters[index].toString() }
    }

    private fun refresh() {
        val binding = views ?: return
        binding.score.text = getString(R.string.wizard_score, score)
        binding.foundWords.text = foundWords.joinToString(", ")
    }

    companion object {
        /** Task code of Word Wizard (TaskLauncher route). */
        const val REQUEST_CODE = 74
        /** Six-letter words whose letters make the sets. */
        val SEEDS = listOf("PLANET", "GARDEN", "STREAM", "SILVER", "ORANGE", "CASTLE", "FOREST", "BRIDGE")
        private const val SET = "set"
        private const val SCORE = "score"
        private const val FOUND = "found"
        private const val LETTERS = "letters"

        @JvmStatic
        fun requireViews(wizard: WordWizardFragment): WordWizardBinding =
            wizard.views ?: throw IllegalStateException("WordWizardFragment has no view")

        /** A tile's letter goes to the first free slot of the typed word (none when all six are used). */
        @JvmStatic
        fun onCharClicked(wizard: WordWizardFragment, tile: TextView) {
            val slots = requireViews(wizard).userCharLl
            // The first slot that is not visible is taken, so letters fill left to right. When all
            // are visible, the tap is ignored.
            val slot = (0 until slots.childCount).map { slots.getChildAt(it) }.firstOrNull { it.visibility != View.VISIBLE } ?: return
            (slot as TextView).text = tile.text
            slot.visibility = View.VISIBLE
            wizard.typedLetters.push(slot)
        }
    }
}
