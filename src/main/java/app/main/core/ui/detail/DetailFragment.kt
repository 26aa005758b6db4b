/*
 * Explains another task screen, taking its task code, title and body from the arguments. It falls
 * back to the Word Wizard code when the target is absent, and to the Word Wizard texts when title
 * or body is absent or 0. open builds the launch intent with those three extras. onViewCreated
 * keeps the binding only until onDestroyView and wires back, header and confirm to
 * FragmentClickListener with kinds 0, 1 and 2.
 */
package app.main.core.ui.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.core.navigation.TaskIntentFactory
import app.navigation.TaskLauncher
import app.ui.BaseTaskFragment
import app.main.core.ui.games.wizard.WordWizardFragment
import `in`.goodapp.digitaldetox.R
import unnamed.FragmentClickListener

/**
 * How a screen works: a title, a text and the screen's button (primary_button opens it; a tap on the header
 * does the same). "Got it" (confirm) remembers that it was read and closes. Arguments TARGET (task code),
 * TITLE and BODY (string resources); by default it tells about Word Wizard.
 */
class DetailFragment : BaseTaskFragment(R.layout.detail_fragment, "DetailFragment") {
    /**
     * Each lookup uses !!, so a layout lacking any of these ids fails as soon as onViewCreated
     * builds the Binding.
     */
    class Binding(root: View) {
        @JvmField val back: View = root.findViewById<View>(R.id.detail_back)!!
        @JvmField val header: View = root.findViewById<View>(R.id.detail_header)!!
        @JvmField val title: TextView = root.findViewById<TextView>(R.id.detail_title)!!
        @JvmField val body: TextView = root.findViewById<TextView>(R.id.detail_body)!!
        @JvmField val primaryButton: View = root.findViewById<View>(R.id.primary_button)!!
        @JvmField val confirm: View = root.findViewById<View>(R.id.detail_confirm)!!
    }

    private var views: Binding? = null

    /**
     * Read anew on each access, so the button and confirm always use the current arguments. With
     * no arguments, or no TARGET, it is WordWizardFragment.REQUEST_CODE, 74.
     */
    private val target get() = arguments?.getInt(TARGET, WordWizardFragment.REQUEST_CODE) ?: WordWizardFragment.REQUEST_CODE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = Binding(view)
        views = binding
        binding.title.setText(arguments?.getInt(TITLE, 0)?.takeIf { it != 0 } ?: R.string.word_wizard)
        binding.body.setText(arguments?.getInt(BODY, 0)?.takeIf { it != 0 } ?: R.string.detail_word_wizard)
        binding.back.setOnClickListener(FragmentClickListener(0, this))
        binding.header.setOnClickListener(FragmentClickListener(1, this))
        binding.confirm.setOnClickListener(FragmentClickListener(2, this))
        binding.primaryButton.setOnClickListener { TaskLauncher.INSTANCE.startTask(target, requireActivity()) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        views = null
    }

    /** Remembers that this text was read (prefs "detail_read_<target>") and closes the screen. */
    fun confirm() {
        // The key carries the target code, so each explained screen keeps its own flag; target 74
        // stores detail_read_74. apply() writes in the background, so goBack() does not wait for
        // the disk.
        requireContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("detail_read_$target", true).apply()
        goBack()
    }

    companion object {
        /** Task code of the detail screen (TaskLauncher route). */
        const val REQUEST_CODE = 75
        const val TARGET = "target"
        const val TITLE = "title"
        const val BODY = "body"

        /**
         * Throws when called before onViewCreated or after onDestroyView, since views is set only
         * in between.
         */
        @JvmStatic
        fun binding(fragment: DetailFragment): Binding = fragment.views ?: throw IllegalStateException("DetailFragment has no view")

        /** Opens the detail screen about the screen of task code [target]. */
        @JvmStatic
        fun open(context: Context, target: Int, title: Int, body: Int) = context.startActivity(
            TaskIntentFactory.INSTANCE.createIntent(REQUEST_CODE, 0, context).putExtra(TARGET, target).putExtra(TITLE, title).putExtra(BODY, body)
        )
    }
}
