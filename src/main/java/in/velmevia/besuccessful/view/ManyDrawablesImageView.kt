/*
 * Combines app icons into one layered drawable and shows it as the view's image, with icons laid
 * out left to right.
 */
package `in`.velmevia.besuccessful.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.items.AppItem

/** The icons of several apps side by side, each overlapping the one before by a third (at most [MAX]). */
class ManyDrawablesImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /** The icons shown; empty until [setImages]. */
    var icons: List<Drawable> = emptyList()
        private set

    fun setImages(apps: List<AppItem>?) {
        // Each icon is copied and mutated, so the layer sets bounds on the copy rather than on the
        // app's own drawable. An icon without constant state is used as is. Apps without an icon
        // are skipped and do not count toward MAX, and a null list counts as empty.
        icons = apps.orEmpty().mapNotNull { it.icon?.constantState?.newDrawable()?.mutate() ?: it.icon }.take(MAX)
        if (icons.isEmpty()) {
            setImageDrawable(null)
            return
        }
        val size = (ICON_DP * resources.displayMetrics.density).toInt()
        // Example at density 3: size is 96 px and step is 64 px, so six icons start at 0, 64, …
        // 320 px and span 416 px.
        val step = size * 2 / 3
        val layers = LayerDrawable(icons.toTypedArray())
        icons.indices.forEach { i ->
            layers.setLayerSize(i, size, size)
            layers.setLayerInset(i, i * step, 0, 0, 0)
        }
        setImageDrawable(layers)
    }

    companion object {
        const val MAX = 6
        private const val ICON_DP = 32
    }
}
