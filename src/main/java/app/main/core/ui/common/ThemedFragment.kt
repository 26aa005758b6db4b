/*
 * Gives subclasses a card whose background and text colours cycle through a fixed list of themes,
 * and whose text typeface cycles through a list of font families. The current positions are
 * companion counters, so every screen of this type in the process shows the same choice, and a
 * newly opened one starts with it. Lookups wrap the counters with floorMod, so they may grow
 * without bound and still pick a valid entry.
 */
package app.main.core.ui.common

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.BaseTaskFragment

/**
 * A screen whose card can change its colours (applyTheme) and the typeface of its text (fontIndex,
 * nextTypeface). Both choices are shared by all such screens of the process.
 */
abstract class ThemedFragment(layoutRes: Int, logTag: String) : BaseTaskFragment(layoutRes, logTag) {
    /** The text whose typeface changes. */
    abstract fun textView(): TextView

    /** The view that takes the theme's background. */
    abstract fun themedView(): View

    /** The typeface of the current fontIndex. */
    fun nextTypeface(): Typeface = Typeface.create(FONTS[Math.floorMod(fontIndex, FONTS.size)], Typeface.NORMAL)

    /** Colours the card with the current theme, or first steps to the next theme unless [sameTheme]. */
    fun applyTheme(sameTheme: Boolean = false) {
        // The counter moves before the lookup. From themeIndex 3, a normal call goes to 4, and
        // floorMod(4, 4) picks theme 0 again; with sameTheme true, theme 3 is simply redrawn.
        if (!sameTheme) themeIndex++
        val theme = THEMES[Math.floorMod(themeIndex, THEMES.size)]
        themedView().setBackgroundColor(theme[0])
        textView().setTextColor(theme[1])
        // textView() got the colour above. This recursive walk gives every TextView under
        // themedView(), in nested groups too, the same text colour.
        tint(themedView(), theme[1])
    }

    /** The theme's text colour on every text of the card (its title and buttons too), so all stay readable on it. */
    private fun tint(view: View, color: Int) {
        if (view is TextView) view.setTextColor(color)
        if (view is ViewGroup) for (i in 0 until view.childCount) tint(view.getChildAt(i), color)
    }

    companion object {
        /** Font families stepped through by the font button. */
        val FONTS = arrayOf("sans-serif", "serif", "monospace", "sans-serif-condensed", "cursive")

        /** Card themes: background and text colour. */
        val THEMES = arrayOf(
            intArrayOf(Color.parseColor("#FFF8E1"), Color.parseColor("#212121")),
            intArrayOf(Color.parseColor("#263238"), Color.WHITE),
            intArrayOf(Color.parseColor("#E8F5E9"), Color.parseColor("#1B5E20")),
            intArrayOf(Color.parseColor("#FCE4EC"), Color.parseColor("#880E4F"))
        )

        @JvmField
        var fontIndex = 0

        @JvmField
        var themeIndex = 0

        /** The Kotlin default-argument form of applyTheme (mask 1: sameTheme left false). */
        @JvmStatic
        fun applyTheme(fragment: ThemedFragment, sameTheme: Boolean, mask: Int, marker: Any?) =
            fragment.applyTheme(mask and 1 == 0 && sameTheme)
    }
}
