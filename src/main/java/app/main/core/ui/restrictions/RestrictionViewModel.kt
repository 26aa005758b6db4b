/*
 * Turns two LiveData streams, the app groups from the repository and the restrictions from
 * AppBlockManager, into one row list. rebuild runs whenever either changes, once both have
 * arrived. Edits from the rows and the editor come in through the HomeOperationExecutor overrides.
 * Every database write goes to one background thread in call order, and the LiveData streams carry
 * the results back. startDraft, selectApps and onModeSelected fill draft and draftGroup for the
 * editor, and onModeChecked saves and clears them.
 */
package app.main.core.ui.restrictions

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.data.local.RestrictionGroup
import app.data.local.RestrictionModel
import app.data.local.RestrictionType
import app.database.migrations.AppRepository
import app.home.handlers.HomeOperationExecutor
import app.items.AppItem
import app.main.core.features.blocker.AppBlockManager
import app.main.core.model.CreateRestrictionModel
import app.main.core.model.MultiAppRestrictionModel
import app.main.core.model.RestrictionConfigLastTupleModel
import app.main.core.model.RestrictionConfigTupleModel
import app.main.core.model.SingleAppRestrictionModel
import app.main.core.tasks.TaskNotifier
import app.permission.AppLogger
import app.permission.AppState
import app.permission.LoadingState
import app.permission.TaskDone
import app.utils.AppUtils
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.activity.BaseActivity
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app-restrictions screen's data: groups of apps (packages table) with their restrictions, as rows for
 * RestrictionListAdapter. Also the restriction editor's draft: [draft] in [draftGroup] (a group with id 0 is made
 * when the draft is saved). Writes run one after another on a background thread; the lists follow from Room.
 */
class RestrictionViewModel(
    private val context: Context,
    private val repository: AppRepository,
    private val appBlockManager: AppBlockManager,
) : ViewModel(), HomeOperationExecutor {

    /** The restriction rows now shown (their count is the free cap's measure). */
    val tuples: MutableList<RestrictionConfigTupleModel> = mutableListOf()

    /**
     * The restriction the editor works on; startDraft or onModeSelected sets it and onModeChecked
     * clears it.
     */
    var draft: RestrictionModel? = null
    /**
     * The apps the draft is for; null until chosen when the draft started with group 0 or an
     * unknown id.
     */
    var draftGroup: RestrictionGroup? = null

    private val rows = MutableLiveData<List<Any>>()
    private val workState = MutableLiveData<AppState>(LoadingState)
    private val changedRow = MutableLiveData<Int>()
    private val openEditor = MutableLiveData(false)
    private val groupsData = repository.packagesLiveData
    private var groups: List<RestrictionGroup>? = null
    private var restrictions: List<RestrictionModel>? = null
    /**
     * Limits the jump to creating a first restriction to one time per view model.
     */
    private var offeredFirstRestriction = false
    /**
     * A single thread, so writes never overlap and run in the order they were queued.
     */
    private val writes: ExecutorService = Executors.newSingleThreadExecutor()

    /** The screen's observers and listeners (RestrictionListingFragment calls it as observeRestrictions). */
    fun observe(
        context: Context,
        owner: LifecycleOwner,
        messageEditorListener: (BaseActivity) -> Unit,
        createRestrictionListener: () -> Unit,
        workStateObserver: Observer<AppState>,
        observer: Observer<List<Any>>,
        itemObserver: Observer<Int>,
    ) {
        workState.observe(owner, workStateObserver)
        rows.observe(owner, observer)
        changedRow.observe(owner, itemObserver)
        // Both sources store their latest list and rebuild; the listener passed is used only by
        // the first full rebuild.
        groupsData.observe(owner) {
            groups = it
            rebuild(createRestrictionListener)
        }
        appBlockManager.restrictions.observe(owner) {
            restrictions = it
            rebuild(createRestrictionListener)
        }
        val requests = TaskNotifier.requests(context as BaseActivity).restriction
        requests.observe(owner) { groupId ->
            if (groupId != null) {
                // The request is cleared before it is handled, so the value LiveData gives a later
                // observer does not open the editor again.
                requests.value = null
                startDraft(groupId)
                messageEditorListener(context as BaseActivity)
            }
        }
        openEditor.observe(owner) { open ->
            if (open) {
                // Reset for the same reason before the editor is shown.
                openEditor.value = false
                messageEditorListener(context as BaseActivity)
            }
        }
    }

    /** A new restriction (one hour a day, blocking the apps) for the group; 0 = a group still to pick. */
    fun startDraft(groupId: Long) {
        // draftGroup stays null for 0 or an id not in the loaded groups, so the editor then starts
        // with no apps.
        draftGroup = groups?.firstOrNull { it.id == groupId }
        draft = RestrictionModel().apply {
            type = RestrictionType.MINUTES_PER_DAY
            minutesPerday = 60
            minutesPerHour = 10
            launchesPerDay = 10
            isEnabled = true
            blockApps = true
        }
    }

    /** The editor's app choice: a new group of these apps (id 0), or the draft group with them. */
    fun selectApps(apps: List<AppItem>) {
        // A fresh group object keeps the draft group's id and name, so saving updates that group.
        // With no draft group its id stays 0 and saving inserts it.
        val group = RestrictionGroup()
        draftGroup?.let {
            group.id = it.id
            group.name = it.name
        }
        group.apps = apps
        group.labelList = apps.joinToString(", ") { it.label }
        group.packageEntry = AppUtils.toPackages(apps)
        onSettingSelected(group, true)
    }

    private fun rebuild(createRestrictionListener: () -> Unit) {
        // Until both lists have been delivered once there is nothing to show.
        val groups = groups ?: return
        val restrictions = restrictions ?: return
        val items = mutableListOf<Any>()
        tuples.clear()
        // Restrictions 5 and 6 in group 2 and 7 in group 3 give {2: [5, 6], 3: [7]}; groupOf
        // supplies each id's group.
        val byGroup = restrictions.groupBy { appBlockManager.groupOf(it.id) }
        for (group in groups) {
            // Apps and labels are rebuilt from packageEntry every time, so the rows follow the
            // stored packages.
            group.apps = AppItem.ofEntry(context, group.packageEntry)
            group.labelList = group.apps.joinToString(", ") { it.label }
            val own = byGroup[group.id].orEmpty()
            val summary = if (own.isEmpty()) context.getString(R.string.no_restriction_yet)
            else context.resources.getQuantityString(R.plurals.restriction_count, own.size, own.size)
            // One app gives a single-app row; otherwise a multi-app row whose title falls back to
            // the app count when the name is blank.
            items += if (group.apps.size == 1) SingleAppRestrictionModel(group, summary)
            else MultiAppRestrictionModel(
                group,
                group.name?.takeIf { it.isNotBlank() } ?: context.getString(R.string.x_apps, group.apps.size),
                summary, group.labelList,
            )
            addTuples(items, own)
            items += CreateRestrictionModel(group.id)
        }
        val known = groups.map { it.id }.toSet()
        // Restrictions whose group is not among the loaded groups follow all groups, before the
        // final create row for group 0.
        addTuples(items, restrictions.filter { appBlockManager.groupOf(it.id) !in known })
        items += CreateRestrictionModel(0L)
        rows.value = items
        workState.value = TaskDone
        // With no group yet the screen goes straight to creating one; not in strict mode, where the screen
        // first waits for the code.
        if (!offeredFirstRestriction) {
            offeredFirstRestriction = true
            if (groups.isEmpty() && !appBlockManager.strictModeConfig.isOn) createRestrictionListener()
        }
    }

    private fun addTuples(items: MutableList<Any>, list: List<RestrictionModel>) {
        // The last restriction of each list gets the last-row model. tuples gathers the rows of
        // all groups, since rebuild clears it only once.
        list.forEachIndexed { i, model ->
            val title = titleOf(model)
            // Blocking both joins the two labels with a middle dot; blocking neither gives an
            // empty subtitle.
            val subtitle = listOfNotNull(
                context.getString(R.string.blocks_apps).takeIf { model.blockApps },
                context.getString(R.string.blocks_notifications).takeIf { model.blockNotifications },
            ).joinToString(" · ")
            val tuple = if (i == list.lastIndex) RestrictionConfigLastTupleModel(iconOf(model), title, subtitle, model)
            else RestrictionConfigTupleModel(iconOf(model), title, subtitle, model)
            items += tuple
            tuples += tuple
        }
    }

    private fun iconOf(model: RestrictionModel) = when (model.type) {
        RestrictionType.LAUNCHES_PER_DAY -> R.drawable.ic_launches_24dp
        else -> R.drawable.ic_timer_24dp
    }

    private fun titleOf(model: RestrictionModel): String = when (model.type) {
        // Daily limits of 60 minutes or more show whole hours by integer division: 150 gives 2
        // hours, and 45 gives 45 minutes.
        RestrictionType.MINUTES_PER_DAY -> context.getString(
            R.string.allowed_x_per_day,
            if (model.minutesPerday >= 60) context.getString(R.string.total_hours, model.minutesPerday / 60)
            else context.getString(R.string.total_minutes, model.minutesPerday), "",
        )
        RestrictionType.MINUTES_PER_HOUR -> context.getString(
            R.string.allowed_x_minutes_per_hour, context.getString(R.string.total_minutes, model.minutesPerHour), "",
        )
        RestrictionType.LAUNCHES_PER_DAY -> context.getString(R.string.app_restrict_after_x_launch_per_day, model.launchesPerDay, "")
        else -> context.getString(R.string.app_restrictions)
    }

    private fun write(block: () -> Unit) {
        // The caller returns before the block runs. An exception is logged and does not reach the
        // caller, so a failed write only shows as rows that do not change.
        writes.execute {
            try {
                block()
            } catch (e: Exception) {
                AppLogger.logException(e, "RestrictionViewModel")
            }
        }
    }

    override fun updateRestriction(model: RestrictionModel, refresh: Boolean) {
        write { appBlockManager.update(model) }
        if (refresh) {
            // The row index counts the full list, headers included, and is found by identity with
            // the shown model; no match sends no notice.
            val index = rows.value?.indexOfFirst { it is RestrictionConfigTupleModel && it.config === model } ?: -1
            if (index >= 0) changedRow.value = index
        }
    }

    override fun updateGroup(group: RestrictionGroup, refresh: Boolean) {
        write { repository.insertPackage(group) }
    }

    override fun deleteGroup(group: RestrictionGroup, refresh: Boolean) {
        // The restriction list is read on the calling thread and passed with the group id to the
        // background deletion.
        val own = restrictions.orEmpty()
        write {
            repository.database.packagesDao().delete(group)
            appBlockManager.deleteGroup(group.id, own)
        }
    }

    override fun deleteRestriction(model: RestrictionModel) {
        write { appBlockManager.delete(model) }
    }

    /** The editor's group: the apps its restriction is for. */
    override fun onSettingSelected(group: RestrictionGroup, isChecked: Boolean) {
        draftGroup = group
    }

    override fun onSettingChecked(group: RestrictionGroup, isChecked: Boolean) = updateGroup(group, isChecked)

    /** Edits a restriction: a copy becomes the draft, in its group, and the editor opens. */
    override fun onModeSelected(mode: RestrictionModel, isChecked: Boolean) {
        val groupId = appBlockManager.groupOf(mode.id)
        draftGroup = groups?.firstOrNull { it.id == groupId }
        // A field-by-field copy, so editing the draft leaves the shown model untouched until
        // saved; the kept id sends the save down the update path.
        draft = RestrictionModel().also {
            it.id = mode.id
            it.type = mode.type
            it.minutesPerday = mode.minutesPerday
            it.minutesPerHour = mode.minutesPerHour
            it.launchesPerDay = mode.launchesPerDay
            it.isEnabled = mode.isEnabled
            it.blockApps = mode.blockApps
            it.blockNotifications = mode.blockNotifications
        }
        openEditor.value = true
    }

    /** Saves the editor's draft: its group first when that is new, then the restriction (new or changed). */
    override fun onModeChecked(mode: RestrictionModel, isChecked: Boolean) {
        // Without a group nothing is saved and the draft is kept.
        val group = draftGroup ?: return
        write {
            // A new group is inserted first and its returned row id stored back, so the
            // restriction below is attached to that id within the same write.
            if (group.id == 0L) group.id = repository.database.packagesDao().insert(group)
            else repository.insertPackage(group)
            if (mode.id == 0L) {
                appBlockManager.insert(mode, group.id)
            } else {
                appBlockManager.setGroup(mode.id, group.id)
                appBlockManager.update(mode)
            }
        }
        // Cleared at once, before the queued write runs; the write keeps its own group and mode
        // references.
        draft = null
        draftGroup = null
    }

    override fun onCleared() {
        // shutdown takes no new tasks but still runs writes already queued.
        writes.shutdown()
    }
}
