/*
 * Shared UI helpers and small data conversions: action sheets built from ActionItem rows, toasts,
 * shortcut pinning, time formatting, view capture and sharing, and building dashboard entries.
 * Members of the object are @JvmStatic, so Java code calls them like static methods. The top-level
 * functions at the end only forward to the object or wrap one call. The helpers keep no state of
 * their own; only setClickAction keeps a tap count inside its listener.
 */
package app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.SystemClock
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.base.core.navigation.TaskIntentFactory
import app.data.local.TaskDashboardEntry
import app.data.local.TaskEntity
import app.main.core.ui.common.sheet.ActionItem
import app.items.AppItem
import app.model.AppInfo
import app.navigation.TaskLauncher
import `in`.goodapp.digitaldetox.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import `in`.velmevia.besuccessful.activity.BaseActivity
import `in`.velmevia.besuccessful.other.FEATURES
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Helpers shared by many screens. */
object AppUtils {
    /** An action sheet of the items (null items are left out); a tap closes it and hands the item's id on. */
    @JvmStatic
    fun showActionSheet(activity: BaseActivity, items: List<ActionItem?>, callback: (Int) -> Unit): BottomSheetDialog {
        // The dialog is created before the rows so that each row's click handler can dismiss it.
        val dialog = BottomSheetDialog(activity)
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        // 16 dp is converted to pixels once and used for both the row padding and the gap next to
        // the icon.
        val padding = dp(activity, 16)
        // Null entries are skipped, so callers can put optional rows in the list as null.
        items.filterNotNull().forEach { item ->
            list.addView(TextView(activity).apply {
                // Each row's view id is the item id, which is the same value the callback
                // receives.
                id = item.id
                setText(item.titleRes)
                gravity = Gravity.CENTER_VERTICAL
                setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
                compoundDrawablePadding = padding
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    // The sheet is dismissed before the callback runs, so the callback already
                    // sees it closed.
                    dialog.dismiss()
                    callback(item.id)
                }
            })
        }
        dialog.setContentView(list)
        dialog.show()
        return dialog
    }

    /** Runs the action once the view has been laid out (posted to its queue). */
    @JvmStatic
    fun postOnLayout(view: View, action: () -> Unit) {
        view.post { action() }
    }

    /** Runs the action when the view is tapped [taps] times in a row (at most a second between taps). */
    @JvmStatic
    fun setClickAction(view: View, taps: Int, action: () -> Unit) {
        // count and last belong to this one listener. Setting another click listener on the view
        // drops them.
        var count = 0
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.uptimeMillis()
            // Example with taps = 3: taps at 0, 400 and 900 ms give counts 1, 2 and 3, and the
            // action runs. A gap of more than 1000 ms starts the count again at 1.
            count = if (now - last <= 1000) count + 1 else 1
            last = now
            // With taps set to 1 or less, every tap runs the action.
            if (count >= taps) {
                // The count is reset before the action, so the next tap begins a new series.
                count = 0
                action()
            }
        }
    }

    @JvmStatic
    fun showToast(context: Context, messageRes: Int) = Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()

    /**
     * Both showMessage overloads end in the same short toast of a string resource. The activity or
     * the view only supplies the Context.
     */
    @JvmStatic
    fun showMessage(activity: BaseActivity, messageRes: Int) = showToast(activity, messageRes)

    @JvmStatic
    fun showMessage(view: View, messageRes: Int) = showToast(view.context, messageRes)

    /** The action sheet's edit and delete rows (a mutable list: callers add their own rows). */
    @JvmStatic
    fun editDeleteActions(): MutableList<ActionItem> = mutableListOf(
        ActionItem(R.string.sheet_edit, R.drawable.ic_edit_filled_black_24dp, R.id.action_edit),
        ActionItem(R.string.sheet_delete, R.drawable.ic_delete_filled_black_24dp, R.id.action_delete)
    )

    /** The pomodoro timer button's sheet while a session is held: continue, a new session, end the session. */
    @JvmStatic
    fun timerMenuItems(): List<ActionItem> = listOf(
        ActionItem(R.string.pomodoro_continue, R.drawable.ic_play_circle_filled_black_24dp, R.id.action_start),
        ActionItem(R.string.pomodoro_new_session, R.drawable.ic_add_circle_filled_black_24dp, R.id.action_new_session),
        ActionItem(R.string.pomodoro_end_session, R.drawable.ic_stop_filled_black_24dp, R.id.action_stop)
    )

    /** Asks the launcher to pin a shortcut that opens the screen of the intent code with the extras. */
    @JvmStatic
    fun createShortcut(activity: BaseActivity, intentCode: Int, extras: Bundle?, label: String, iconRes: Int, shortcutId: String) {
        // The intent comes from TaskIntentFactory with the screen's theme from TaskLauncher. It
        // gets ACTION_VIEW because shortcut intents must carry an action.
        val intent = TaskIntentFactory.INSTANCE.createIntent(intentCode, TaskLauncher.themeFor(intentCode), activity)
            .setAction(Intent.ACTION_VIEW)
        extras?.let { intent.putExtras(it) }
        val shortcut = ShortcutInfoCompat.Builder(activity, shortcutId).setShortLabel(label)
            .setIcon(IconCompat.createWithResource(activity, iconRes)).setIntent(intent).build()
        // requestPinShortcut returns false when the launcher cannot pin shortcuts, and the user
        // then sees a toast.
        if (!ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null)) {
            showToast(activity, R.string.shortcut_not_pinned)
        }
    }

    /** Seconds as "m:ss" ("h:mm:ss" from an hour). */
    @JvmStatic
    fun formatTime(seconds: Int): String {
        // Example: 3725 gives h = 1, m = 2, s = 5, so "1:02:05". 125 gives "2:05". Minutes and
        // seconds are zero-padded to two digits.
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
    }

    /** Draws the view into a bitmap and hands it to the callback. */
    @JvmStatic
    fun captureView(view: View, callback: (Bitmap) -> Unit) {
        // Width and height are at least 1 because createBitmap rejects a zero size. A view that
        // has not been laid out yet gives a blank 1x1 bitmap.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        callback(bitmap)
    }

    /** Asks for a lock code: Unlock hands what was typed to [onCode], Cancel to [onCancel]. */
    @JvmStatic
    fun showLockDialog(activity: BaseActivity, onCode: (String) -> Unit, onCancel: (String) -> Unit): AlertDialog {
        val input = EditText(activity).apply {
            id = R.id.lock_code
            // A numeric password field, so the digits are hidden as they are typed.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        // Because the dialog is not cancelable, Back and taps outside it do nothing; only its two
        // buttons close it.
        return AlertDialog.Builder(activity).setTitle(R.string.lock_enter_code).setView(input).setCancelable(false)
            .setPositiveButton(R.string.lock_unlock) { _, _ -> onCode(input.text.toString()) }
            .setNegativeButton(R.string.cancel) { _, _ -> onCancel(input.text.toString()) }
            .show()
    }
    /** The packages column of a group of apps: their package names, comma-separated. */
    @JvmStatic
    fun toPackages(apps: List<AppItem>): String = apps.joinToString(",") { it.packageName }

    /** Shares a picture of the view as "<name>.png" (kept in the cache's shared folder). */
    @JvmStatic
    suspend fun captureView(view: View, name: String, window: Window?) {
        // The view is drawn on the calling thread first. Only the file write moves to the IO
        // dispatcher.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val context = view.context
        val file = withContext(Dispatchers.IO) {
            // The file goes into cacheDir/shared, and an earlier picture with the same name is
            // overwritten.
            File(context.cacheDir, "shared").apply { mkdirs() }.let { File(it, "$name.png") }.also { file ->
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        // getUriForFile needs a FileProvider with the authority "<package>.files" whose paths
        // cover this folder; otherwise it throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".files", file)
        // The read grant lets the app the user picks open the content URI.
        val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(send, null)
        // A context that is not an Activity can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    /** The task as an entry of the dashboard (task_dashboard row for it, now; not stored). */
    @JvmStatic
    fun toDashboardEntry(task: TaskEntity): TaskDashboardEntry = TaskDashboardEntry().apply {
        // Only task id, habit id and name come from the task; the timestamp is the current time in
        // milliseconds.
        this.task = task.id
        foreignId = task.habitId
        timestamp = System.currentTimeMillis()
        data = task.name
    }

    /** The view shows and fades in from [fromAlpha] over [duration] ms. */
    @JvmStatic
    fun fadeIn(view: View, fromAlpha: Float, duration: Long) {
        // The view is made visible and set to fromAlpha before the animation starts, so the fade
        // begins from that value and not from the view's old alpha.
        view.visibility = View.VISIBLE
        view.alpha = fromAlpha
        view.animate().alpha(1f).setDuration(duration).start()
    }

    /** Whether [now] lies in the window from [start] to [end]; a window whose end is before its start runs over midnight. */
    @JvmStatic
    fun isTimeBetween(now: Calendar, start: Calendar, end: Calendar): Boolean =
        if (!start.after(end)) !now.before(start) && !now.after(end) else !now.before(start) || !now.after(end)

    /**
     * toInt truncates; for example, 16 dp at density 1.33 is 21.28, which becomes 21 px.
     */
    private fun dp(context: Context, value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()
}

/**
 * Package names keep the order of the list.
 */
fun List<AppInfo>.toPackageList(): List<String> = map { it.packageName }

fun Context.toast(messageRes: Int) = AppUtils.showToast(this, messageRes)

/** Opens the feature's screen. */
fun BaseActivity.launchFeature(feature: FEATURES) = TaskLauncher.INSTANCE.startTask(feature.intentCode, this)

/** = AppUtils.showActionSheet. */
fun showActionMenu(activity: BaseActivity, items: List<ActionItem?>, callback: (Int) -> Unit) =
    AppUtils.showActionSheet(activity, items, callback)

/** The menu of one restriction row: edit or delete it; the tapped item's id goes to the listener. */
fun showRestrictionMenu(activity: BaseActivity, listener: (Int) -> Unit) = AppUtils.showActionSheet(
    activity,
    listOf(
        ActionItem(R.string.edit_restriction, R.drawable.ic_edit_themed_24dp, R.id.action_edit_restriction),
        ActionItem(R.string.delete_restriction, R.drawable.ic_delete_themed_24dp, R.id.action_delete_restriction),
    ),
    listener,
)
