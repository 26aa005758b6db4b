/*
 * Handles the card menu choice by the item id from menuItems, acting on the text currently shown;
 * with no view it does nothing.
 */
package app.main.core.ui.cards

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import app.utils.AppUtils
import `in`.goodapp.digitaldetox.R

/** The card menu's choice: copy the card's text, or share it as text. */
class CardMenuCallback(private val card: CardFragment) : (Int) -> Unit {
    override fun invoke(id: Int) {
        val text = card.actions?.text?.text?.toString() ?: return
        val context = card.hostContext()
        when (id) {
            R.id.action_copy -> {
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("card", text))
                AppUtils.showToast(context, R.string.card_copied)
            }
            // createChooser with a null title lets the system show its default title.
            R.id.action_share_text -> card.startActivity(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
            )
        }
    }
}
