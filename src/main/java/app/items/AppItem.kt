/*
 * Turns package names into display items. of asks the PackageManager for the app's label and icon
 * and falls back when the package is missing. ofEntry splits a comma-separated column, drops blank
 * pieces and trims the rest, then calls of for each: " a, ,b," gives items for a and b, and null
 * or an empty column gives an empty list.
 */
package app.items

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import `in`.goodapp.digitaldetox.R

/** An app as a row shows it: package name, label and icon. */
class AppItem(val packageName: String, val label: CharSequence, val icon: Drawable?) {
    companion object {
        /** The installed app, or its package name with a placeholder icon when it is not installed. */
        @JvmStatic
        fun of(context: Context, packageName: String): AppItem {
            val pm = context.packageManager
            return try {
                // Flags 0 asks for no extra metadata; a package that is not installed throws
                // NameNotFoundException, caught below.
                val info = pm.getApplicationInfo(packageName, 0)
                AppItem(packageName, pm.getApplicationLabel(info), pm.getApplicationIcon(info))
            } catch (e: PackageManager.NameNotFoundException) {
                // The package name stands in for the label, so the row still shows readable text.
                AppItem(packageName, packageName, ContextCompat.getDrawable(context, R.drawable.ic_apps_primary_24dp))
            }
        }

        /** The apps of a packages column ("a,b,c"). */
        @JvmStatic
        fun ofEntry(context: Context, packageEntry: String?): List<AppItem> =
            packageEntry.orEmpty().split(',').filter { it.isNotBlank() }.map { of(context, it.trim()) }
    }
}
