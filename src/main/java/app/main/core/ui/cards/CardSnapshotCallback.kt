/*
 * Receives the card's picture after prepareForShare hid its buttons, restores them, writes the
 * picture to the cache on the IO dispatcher and opens a share chooser with a content URI.
 */
package app.main.core.ui.cards

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Takes the card's picture: brings its buttons back, saves the picture as "card_<id>.png" and shares it. */
class CardSnapshotCallback(private val card: CardFragment) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // Restored first so the buttons come back even if saving fails.
        card.actions?.buttons?.visibility = View.VISIBLE
        val context = card.hostContext()
        // Taken now, so a later change of item does not rename the picture; the same id overwrites
        // its earlier file.
        val name = "card_${card.itemId}.png"
        card.coroutineScope().launch {
            val file = withContext(Dispatchers.IO) {
                // PNG is lossless, so the quality argument 100 has no effect.
                File(File(context.cacheDir, "shared").apply { mkdirs() }, name).also { file ->
                    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
            }
            // getUriForFile throws unless a FileProvider with this authority covers the cache
            // "shared" folder.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".files", file)
            // The read grant lets the receiving app open the URI.
            val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            card.startActivity(Intent.createChooser(send, null))
        }
    }
}
