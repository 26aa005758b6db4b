/*
 * Decides which apps the blocker stops and why, and stores the rules behind it. Restriction rows
 * come from the database, each restriction's group id lives in a separate preferences file keyed
 * by restriction id, and the groups come from the packages table. blockMessage joins all three to
 * explain a block, while insert, update, delete and deleteGroup write rows in a transaction and
 * keep the group preferences in step. state, kept alive by a permanent observer, backs isOn.
 */
package app.main.core.features.blocker

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.base.main.device.usage.PhoneUsageHelper
import app.data.local.PackageDaoImpl
import app.data.local.PackageQuery
import app.data.local.RestrictionDao
import app.data.local.RestrictionGroup
import app.data.local.RestrictionModel
import app.data.local.RestrictionQuery
import app.data.local.RestrictionType
import app.database.migrations.AppRepository
import `in`.goodapp.digitaldetox.R
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

/** Strict mode: when on, the app-restrictions screen asks for [lockCode] before it can be used. */
class StrictModeConfig(val isOn: Boolean, val lockCode: String)

/**
 * The app blocker: its strict-mode settings and the restrictions it enforces (the enabled rows of the
 * restrictions table). [state] is true while at least one restriction is enabled. The restrictions table has
 * no group column, so the group of each restriction is kept here (preferences "restriction_groups").
 * Writes are blocking: call them off the main thread.
 */
@Singleton
class AppBlockManager @Inject constructor(
    private val context: Context,
    private val repository: AppRepository,
    private val phoneUsageHelper: PhoneUsageHelper
) {
    private val prefs = context.getSharedPreferences("app_blocker", Context.MODE_PRIVATE)
    /**
     * Keys are restriction ids written in decimal, values are group ids.
     */
    private val groups = context.getSharedPreferences("restriction_groups", Context.MODE_PRIVATE)

    /** Every restriction row, as the database has it. */
    val restrictions: LiveData<List<RestrictionModel>> = repository.restrictionsLiveData

    /**
     * Recomputed on every emission of restrictions: true when any row is enabled, false for an
     * empty list, null before the first emission, which isOn reads as off.
     */
    @JvmField
    val state: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(restrictions) { list -> value = list.any { it.isEnabled } }
    }

    /**
     * Posted to the main looper because observeForever may only be called on the main thread, so
     * construction on another thread still works.
     */
    init {
        // Observed for the whole process, so [isOn] follows the stored restrictions whether a screen observes or not.
        Handler(Looper.getMainLooper()).post { state.observeForever { } }
    }

    fun isOn(): Boolean = state.value == true

    /**
     * Why [packageName] is blocked now: the limit, used up today (or this hour), of the first enabled restriction
     * that blocks the apps of its group; null when none does. Reads the database: not on the main thread.
     */
    fun blockMessage(packageName: String): String? {
        val dao = repository.database.restrictionDao() as RestrictionDao
        val packagesDao = repository.database.packagesDao() as PackageDaoImpl
        val list = RestrictionQuery(dao, RoomSQLiteQuery.acquire("Select * from restrictions", 0)).call()
        // All packages rows, newest id first; this local name hides the groups preferences field
        // only inside this method, and groupOf still reads the preferences.
        @Suppress("UNCHECKED_CAST")
        val groups = PackageQuery(packagesDao, RoomSQLiteQuery.acquire("Select * from packages ORDER BY id DESC", 0)).call()
            as List<RestrictionGroup>
        // Restrictions are checked in table order and the first one that yields a message wins.
        for (model in list) {
            if (!model.isEnabled || !model.blockApps) continue
            // A restriction with no recorded group gets 0 from groupOf and is skipped unless some
            // group has id 0.
            val group = groups.firstOrNull { it.id == groupOf(model.id) } ?: continue
            // The entry is split on commas as stored, and the package name must equal one piece
            // exactly.
            val packages = group.packageEntry?.split(",") ?: continue
            if (packageName !in packages) continue
            // A group named Social gives the prefix "Social -- "; an unnamed group gives an empty
            // prefix.
            val prefix = group.name?.let { "$it -- " } ?: ""
            val today = PhoneUsageHelper.startOf(Calendar.DAY_OF_MONTH)
            // Time limits compare the first part of the usage pair with the limit in milliseconds:
            // MINUTES_PER_DAY of 30 gives 30 × 60,000 = 1,800,000, reached when usage is at least
            // that. takeIf drops the message while the limit is not reached.
            val message = when (model.type) {
                RestrictionType.MINUTES_PER_DAY -> context.getString(R.string.allowed_x_per_day, minutesText(model.minutesPerday), prefix)
                    .takeIf { phoneUsageHelper.usage(packages, today).first >= model.minutesPerday * 60_000L }
                RestrictionType.MINUTES_PER_HOUR -> context.getString(R.string.allowed_x_minutes_per_hour, minutesText(model.minutesPerHour), prefix)
                    .takeIf { phoneUsageHelper.usage(packages, PhoneUsageHelper.startOf(Calendar.HOUR_OF_DAY)).first >= model.minutesPerHour * 60_000L }
                // Launches block only when strictly above the limit, so with a limit of 5 a sixth
                // launch is needed, while time limits block once reached.
                RestrictionType.LAUNCHES_PER_DAY -> context.getString(R.string.app_restrict_after_x_launch_per_day, model.launchesPerDay, prefix)
                    .takeIf { phoneUsageHelper.usage(packages, today).second > model.launchesPerDay }
                else -> null
            }
            if (message != null) return message
        }
        return null
    }

    /**
     * 90 minutes gives total_hours with 1, since the division drops the remainder; 45 gives
     * total_minutes with 45.
     */
    private fun minutesText(minutes: Int): String =
        if (minutes >= 60) context.getString(R.string.total_hours, minutes / 60) else context.getString(R.string.total_minutes, minutes)

    /** The restrictions in force. */
    fun enforced(list: List<RestrictionModel>): List<RestrictionModel> = list.filter { it.isEnabled }

    val strictModeConfig: StrictModeConfig
        get() = StrictModeConfig(prefs.getBoolean("strict_mode", false), prefs.getString("strict_mode_code", "") ?: "")

    fun setStrictMode(on: Boolean, lockCode: String) {
        // Turning strict mode off also clears the code, so no earlier code stays stored.
        prefs.edit().putBoolean("strict_mode", on).putString("strict_mode_code", if (on) lockCode else "").apply()
    }

    /** The group a restriction belongs to; 0 when none is known. */
    fun groupOf(restrictionId: Long): Long = groups.getLong(restrictionId.toString(), 0L)

    /** Moves the restriction to another group. */
    fun setGroup(restrictionId: Long, groupId: Long) {
        groups.edit().putLong(restrictionId.toString(), groupId).apply()
    }

    /** Inserts the restriction for the group and returns its id. */
    fun insert(model: RestrictionModel, groupId: Long): Long {
        val dao = repository.database.restrictionDao() as RestrictionDao
        // The group is noted before the transaction ends, so the list that Room then reloads already has it.
        val id = inTransaction {
            // If the insert throws, also never runs, so no group is recorded and the transaction
            // rolls back.
            dao.insertAdapter.insertAndReturnId(model).also { groups.edit().putLong(it.toString(), groupId).apply() }
        }
        // Storing the new id on the model lets later update and delete calls find the row.
        model.id = id
        return id
    }

    fun update(model: RestrictionModel) {
        // The row is matched by id and every listed column is overwritten; an id with no row
        // changes nothing.
        inTransaction { updateAdapter.handle(model) }
    }

    fun delete(model: RestrictionModel) {
        inTransaction { deleteAdapter.handle(model) }
        // Runs only after the delete commits, so a failed delete keeps its group entry.
        groups.edit().remove(model.id.toString()).apply()
    }

    /** Deletes every restriction of the group. */
    fun deleteGroup(groupId: Long, list: List<RestrictionModel>) {
        // Only restrictions in the given list count, each deleted in its own transaction, so a
        // failure part-way leaves the earlier ones deleted.
        list.filter { groupOf(it.id) == groupId }.forEach { delete(it) }
    }

    private val database get() = repository.database

    private fun <T> inTransaction(block: () -> T): T {
        database.beginTransaction()
        try {
            // The transaction is marked successful only after block returns; if block throws,
            // endTransaction without that mark rolls everything back.
            return block().also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Bind indices follow the placeholder order: type as its enum name, booleans as 1 or 0, and
     * the id last for the WHERE clause.
     */
    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<RestrictionModel>(repository.database) {
        override fun createQuery() =
            "UPDATE `restrictions` SET `type` = ?,`minutesPerday` = ?,`minutesPerHour` = ?,`launchesPerDay` = ?," +
                "`isEnabled` = ?,`blockApps` = ?,`blockNotifications` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, model: RestrictionModel) {
            statement.bindString(1, model.type.name)
            statement.bindLong(2, model.minutesPerday.toLong())
            statement.bindLong(3, model.minutesPerHour.toLong())
            statement.bindLong(4, model.launchesPerDay.toLong())
            statement.bindLong(5, if (model.isEnabled) 1 else 0)
            statement.bindLong(6, if (model.blockApps) 1 else 0)
            statement.bindLong(7, if (model.blockNotifications) 1 else 0)
            statement.bindLong(8, model.id)
        }
    }

    private val deleteAdapter = object : EntityDeletionOrUpdateAdapter<RestrictionModel>(repository.database) {
        override fun createQuery() = "DELETE FROM `restrictions` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, model: RestrictionModel) {
            statement.bindLong(1, model.id)
        }
    }
}
