/*
 * Shows the gratitude journal behind a cover view, which openJournal hides. On a first start the
 * open button is clicked automatically; after re-creation the content returns only if it was open.
 * Entries come from a LiveData of the gratitude store and are filtered by two BooleanArrays
 * indexed by enum ordinal. Each filter is edited in a SheetDialog, whose result comes back on the
 * child fragment manager. Open state and both filters are saved across re-creation.
 */
package app.main.core.ui.journal

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.text.format.DateFormat
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.data.local.Feeling
import app.data.local.JournalContext
import app.data.local.JournalEntry
import app.main.core.ui.common.sheet.ActionItem
import app.main.core.ui.dialogs.SheetDialog
import app.prefs.Prefs
import app.ui.BaseTaskFragment
import app.utils.AppUtils
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.repository.AppDatabase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.JournalLockClickListener

/**
 * The gratitude journal: entries with a feeling and a context (the gratitude store), behind the lock code of
 * prefs "journal_lock" when one is set. Its menu: lock, reminder, tracker, filter by feeling or by context.
 */
class JournalFragment : BaseTaskFragment(R.layout.journal_fragment, "JournalFragment") {
    @Inject @JvmField var sharedPref: Prefs? = null
    @Inject lateinit var appDatabase: AppDatabase

    /** Feelings and contexts whose entries are listed (all at first). */
    @JvmField var feelings = BooleanArray(Feeling.values().size) { true }
    /**
     * Both arrays are indexed by ordinal, so they must keep the enums' sizes. A result from the
     * sheet or from saved state replaces the whole array.
     */
    @JvmField var contexts = BooleanArray(JournalContext.values().size) { true }
    private var entries: List<JournalEntry> = emptyList()
    /**
     * Saved, so a re-created screen that was open skips the cover.
     */
    private var isOpen = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val open = view.findViewById<View>(R.id.open_journal)!!
        open.setOnClickListener(JournalLockClickListener(0, this))
        view.findViewById<View>(R.id.journal_menu)!!.setOnClickListener(JournalLockClickListener(1, this))
        view.findViewById<View>(R.id.add_entry)!!.setOnClickListener { addEntry() }
        spinner(R.id.feeling_spinner).adapter = labels(Feeling.values())
        spinner(R.id.context_spinner).adapter = labels(JournalContext.values())
        // Every change in the store replaces entries and redraws. Observing with the view's
        // lifecycle stops the updates once the view is gone.
        appDatabase.gratitudeSource().getAll().observe(viewLifecycleOwner) {
            entries = it
            showEntries()
        }
        // The LIST name tells the two sheets apart: FEELINGS replaces the feelings filter, and any
        // other name replaces the contexts filter.
        childFragmentManager.setFragmentResultListener(SheetDialog.REQUEST_KEY, viewLifecycleOwner) { _, result ->
            val checked = result.getBooleanArray(SheetDialog.CHECKED) ?: return@setFragmentResultListener
            if (result.getString(SheetDialog.LIST) == FEELINGS) feelings = checked else contexts = checked
            showEntries()
        }
        // Restored after the observers are set. LiveData and fragment results are delivered only
        // once the view is started, so the first drawing already uses these filters.
        savedInstanceState?.getBooleanArray(FEELINGS)?.let { feelings = it }
        savedInstanceState?.getBooleanArray(CONTEXTS)?.let { contexts = it }
        // A re-created screen that was closed stays behind the cover; only a first start presses
        // the open button by itself.
        if (savedInstanceState?.getBoolean(OPEN) == true) openJournal() else if (savedInstanceState == null) open.performClick()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(OPEN, isOpen)
        outState.putBooleanArray(FEELINGS, feelings)
        outState.putBooleanArray(CONTEXTS, contexts)
    }

    /** Shows the entries (the lock, if any, has been passed). */
    fun openJournal() {
        isOpen = true
        // isOpen is set first, so state saved while there is no view still records the journal as
        // open.
        val root = view ?: return
        root.findViewById<View>(R.id.journal_cover)!!.visibility = View.GONE
        root.findViewById<View>(R.id.journal_content)!!.visibility = View.VISIBLE
    }

    /** The stored lock code ("" when none). */
    fun lockCode(): String = sharedPref?.preferences?.getString(LOCK_KEY, "") ?: ""

    /** The menu's lock entry: set a code, or remove the one set. */
    fun lockMenuItem(): ActionItem = if (lockCode().isEmpty()) ActionItem(R.string.journal_set_lock, R.drawable.ic_lock_24dp, R.id.action_lock)
    else ActionItem(R.string.journal_remove_lock, R.drawable.ic_lock_24dp, R.id.action_unlock)

    /** Asks for a new code of at least 4 digits and stores it. */
    fun askNewLock() {
        val input = EditText(requireContext()).apply {
            id = R.id.lock_code
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        AlertDialog.Builder(requireContext()).setTitle(R.string.journal_new_code).setView(input)
            .setPositiveButton(R.string.journal_save) { _, _ ->
                val code = input.text.toString()
                // Only the length is checked: 123 is refused, and 1234 is stored as typed.
                if (code.length < 4) {
                    AppUtils.showToast(requireContext(), R.string.journal_code_too_short)
                } else {
                    // Storing replaces any earlier code under LOCK_KEY, which lockCode and
                    // lockMenuItem read.
                    sharedPref?.editor?.putString(LOCK_KEY, code)?.apply()
                    AppUtils.showToast(requireContext(), R.string.journal_lock_set)
                }
            }
            .setNegativeButton(R.string.cancel, null).show()
    }

    fun removeLock() {
        sharedPref?.editor?.remove(LOCK_KEY)?.apply()
        AppUtils.showToast(requireContext(), R.string.journal_lock_removed)
    }

    /** A sheet to pick the feelings ([list] FEELINGS) or contexts whose entries are listed. */
    fun showFilter(list: String) {
        // Each list brings its title, its enum values for the labels and its current tick array.
        // The sheet copies the array, so the field changes only when the result comes back.
        val (title, names, checked) = if (list == FEELINGS) Triple(R.string.filer_by_feeling, Feeling.values(), feelings)
        else Triple(R.string.filer_by_context, JournalContext.values(), contexts)
        // The list name doubles as the fragment tag, so the two sheets get different tags.
        SheetDialog.newInstance(list, title, names.map { label(it) }.toTypedArray(), checked).show(childFragmentManager, list)
    }

    private fun addEntry() {
        val root = view ?: return
        val input = root.findViewById<EditText>(R.id.entry_text)!!
        // Trimmed, so text made only of spaces counts as empty and nothing is saved.
        val text = input.text.toString().trim()
        if (text.isEmpty()) {
            AppUtils.showToast(requireContext(), R.string.journal_entry_empty)
            return
        }
        val entry = JournalEntry().apply {
            timestamp = System.currentTimeMillis()
            this.text = text
            // The spinners list the enum values in order, so a position maps straight to a value.
            feeling = Feeling.values()[spinner(R.id.feeling_spinner).selectedItemPosition]
            journalContext = JournalContext.values()[spinner(R.id.context_spinner).selectedItemPosition]
        }
        // The field is cleared before the insert finishes; the new entry appears through the
        // store's observer, not here.
        input.text = null
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) { appDatabase.gratitudeSource().insert(entry) }
        }
    }

    private fun showEntries() {
        val root = view ?: return
        // An entry shows only when both its feeling and its context are ticked. With one context
        // unticked, all entries of that context are hidden, whatever their feeling.
        val shown = entries.filter { feelings[it.feeling.ordinal] && contexts[it.journalContext.ordinal] }
        root.findViewById<ListView>(R.id.entries)!!.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
            shown.map { "${it.text}\n${label(it.feeling)} · ${label(it.journalContext)} · ${DateFormat.format("d MMM yyyy", it.timestamp)}" })
        // Empty when nothing is hidden. Otherwise the string gets the shown and total counts, such
        // as 3 and 10.
        root.findViewById<TextView>(R.id.journal_filter)!!.text =
            if (shown.size == entries.size) "" else getString(R.string.journal_filtered, shown.size, entries.size)
    }

    private fun spinner(id: Int): Spinner = requireView().findViewById<Spinner>(id)!!

    private fun labels(values: Array<out Enum<*>>) =
        ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, values.map { label(it) })

    companion object {
        /** Task code of the journal (TaskLauncher route). */
        const val REQUEST_CODE = 73
        const val LOCK_KEY = "journal_lock"
        const val FEELINGS = "feelings"
        const val CONTEXTS = "contexts"
        private const val OPEN = "open"

        /** "HAPPY" → "Happy". */
        fun label(value: Enum<*>) = value.name.lowercase().replaceFirstChar { it.uppercase() }
    }
}
