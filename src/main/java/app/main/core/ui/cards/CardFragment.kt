/*
 * Shows one content item at a time and lets the user step through, share and favourite it. The
 * task code argument picks the source table; show loads an item by id on the IO dispatcher inside
 * the view's lifecycle scope, then fills the bound views. The click listeners, CardMenuCallback
 * and CardSnapshotCallback reach back through actions, itemId and coroutineScope, and since
 * actions is set in onViewCreated and cleared in onDestroyView, every late callback checks it.
 */
package app.main.core.ui.cards

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.base.Checkable
import app.data.local.FavoriteContent
import app.data.local.MotivationType
import app.main.core.databinding.CardActionsBinding
import app.main.core.ui.common.ThemedFragment
import app.main.core.ui.common.sheet.ActionItem
import app.permission.AppLogger
import com.google.firebase.analytics.ktx.AnalyticsKt
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.ktx.Firebase
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.activity.TaskActivity
import `in`.velmevia.besuccessful.repository.AffirmationDatabase
import `in`.velmevia.besuccessful.repository.AppDatabase
import `in`.velmevia.besuccessful.repository.FactsDatabase
import `in`.velmevia.besuccessful.repository.MotivationQuoteDatabase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActionClickListener

/**
 * A content card: a motivation quote, a fact or an affirmation (by the task code it was opened with), with
 * next/previous, share as a picture, theme, font, menu and favourite (ActionClickListener kinds 0 to 6).
 */
class CardFragment : ThemedFragment(R.layout.card_fragment, "CardFragment") {
    /**
     * Filled by the inject call in onAttach, before onViewCreated first loads a card.
     */
    @Inject lateinit var appDatabase: AppDatabase
    @Inject lateinit var factsDatabase: FactsDatabase
    @Inject lateinit var affirmationDatabase: AffirmationDatabase
    @Inject lateinit var quoteDatabase: MotivationQuoteDatabase

    /**
     * Non-null only between onViewCreated and onDestroyView; callbacks that outlive the view find
     * null and stop.
     */
    @JvmField var actions: CardActionsBinding? = null
    /** Id of the item shown. */
    @JvmField var itemId = 1L
    /** True while the theme button's applyTheme runs. */
    @JvmField var isChangingTheme = false

    /**
     * favourite is put in the heart button's tag and drives its activated state.
     */
    private class Card(val id: Long, val title: String, val text: String, val favourite: Checkable)

    /**
     * Without arguments the quote card is used; arguments lacking the code give 0, which load also
     * treats as a quote.
     */
    private val code get() = arguments?.getInt(TaskActivity.CODE) ?: QUOTE_CARD

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = CardActionsBinding.bind(view)
        actions = views
        // The list position is the kind passed to ActionClickListener: primary 0, secondary 1,
        // share 2, theme 3, font 4, menu 5, favourite 6.
        listOf(views.primaryButton, views.secondaryButton, views.share, views.theme, views.font, views.menu, views.favourite)
            .forEachIndexed { kind, button -> button.setOnClickListener(ActionClickListener(kind, this)) }
        applyTheme(true)
        views.text.typeface = nextTypeface()
        // Only a fresh start reads the argument; with saved state the itemId already held is shown
        // again.
        if (savedInstanceState == null) itemId = arguments?.getLong(ITEM_ID, 1L) ?: 1L
        show(itemId, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        actions = null
    }

    override fun textView(): TextView = requireActions().text

    override fun themedView(): View = requireActions().actions

    /**
     * Throws when used outside the view's lifetime instead of returning null.
     */
    private fun requireActions() = actions ?: throw IllegalStateException("CardFragment has no view")

    fun hostContext(): Context = requireContext()

    /**
     * Coroutines started here are cancelled when the view is destroyed.
     */
    fun coroutineScope(): CoroutineScope = viewLifecycleOwner.lifecycleScope

    /** The next item; after the last one the first. */
    fun onPrimaryButtonClick() = show(itemId + 1, 1L)

    /** Leaves the card's buttons out of the share picture (CardSnapshotCallback brings them back). */
    fun prepareForShare() {
        // INVISIBLE keeps the buttons' space, so the picture has the card's usual size.
        actions?.buttons?.visibility = View.INVISIBLE
    }

    fun menuItems(): List<ActionItem> = listOf(
        ActionItem(R.string.card_copy_text, R.drawable.ic_copy_24dp, R.id.action_copy),
        ActionItem(R.string.card_share_text, R.drawable.ic_share_text_24dp, R.id.action_share_text)
    )

    /** Shows the item with this id, else the one of [orElse], else the empty card. */
    private fun show(id: Long, orElse: Long?) {
        // Resource strings are read here on the main thread while the fragment is attached, then
        // handed to the background load.
        val titles = mapOf(QUOTE_CARD to getString(R.string.card_quote), AFFIRMATION_CARD to getString(R.string.card_affirmation))
        coroutineScope().launch {
            val card = try {
                // At the last item, say id 50, next asks for 51; that finds nothing, so orElse 1
                // wraps to the first item.
                withContext(Dispatchers.IO) { load(id, titles) ?: orElse?.let { load(it, titles) } }
            } catch (e: Exception) {
                AppLogger.logException(e, "CardFragment")
                null
            }
            // The view may have been destroyed while loading; then nothing is touched.
            val views = actions ?: return@launch
            views.favourite.tag = card?.favourite
            views.favourite.isActivated = card?.favourite?.isChecked == true
            views.title.text = card?.title ?: ""
            if (card == null) {
                views.text.setText(R.string.card_empty)
                return@launch
            }
            // itemId changes only when an item was found, so after an empty card next and previous
            // still count from the last item shown.
            itemId = card.id
            views.text.text = card.text
        }
    }

    private fun load(id: Long, titles: Map<Int, String>): Card? = when (code) {
        // Facts bring their own title and use the subtitle as the card text.
        FACT_CARD -> factsDatabase.factDao().getFactById(id)?.let { Card(it.id, it.title, it.subtitle, it) }
        AFFIRMATION_CARD -> affirmationDatabase.affirmationDao().getAffirmationById(id)
            ?.let { Card(it.id, titles.getValue(AFFIRMATION_CARD), it.text, it) }
        else -> quoteDatabase.motivationDao().getQuoteById(id)?.let { quote ->
            val favourite = FavoriteContent().apply {
                contentId = quote.id
                type = MotivationType.MOTIVATION_OTHER
                data = quote.text
                // Quotes carry no stored flag, so the favourite state is looked up in the
                // favourites table on each load.
                checked = isFavouriteQuote(quote.id)
            }
            Card(quote.id, titles.getValue(QUOTE_CARD), quote.text, favourite)
        }
    }

    private fun isFavouriteQuote(id: Long): Boolean {
        // The type goes through the entity's own converter so the value matches what the
        // favourites table stores.
        val type = appDatabase.favoriteSource().converters.fromMotivationType(MotivationType.MOTIVATION_OTHER)
        // use closes the cursor; moveToFirst is true when at least one matching row exists.
        appDatabase.query("SELECT 1 FROM fav_content WHERE contentId = ? AND type = ?", arrayOf<Any>(id, type)).use {
            return it.moveToFirst()
        }
    }

    companion object {
        /** Task codes of the three cards (TaskLauncher routes). */
        const val QUOTE_CARD = 70
        const val FACT_CARD = 71
        const val AFFIRMATION_CARD = 72

        /** Argument: the id of the first item shown (default 1). */
        const val ITEM_ID = "item_id"

        /** The previous item, if any. */
        @JvmStatic
        fun onSecondaryButtonClick(card: CardFragment) {
            // At id 1 nothing happens; a missing previous id shows the empty card and leaves
            // itemId unchanged.
            if (card.itemId > 1) card.show(card.itemId - 1, null)
        }
    }
}
