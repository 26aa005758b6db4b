/*
 * Builds the home screen's row list from the current tab, the user, preferences, permission state
 * and the announcement, and republishes it when any of these changes. Data sources push into it
 * through observers registered forever in init and removed in onCleared. Screens attach with
 * observe, which also stores their permission callback and starts a refresh. Every write goes
 * through publish, which sets LiveData on the main thread and posts from other threads, so
 * rebuilds can start anywhere. refresh wraps an announcement fetch and a rebuild between loading
 * and done states, and refreshPermissions swaps a single row in place.
 */
package `in`.velmevia.besuccessful.ui.home

import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.DbHelper
import app.data.knowledge.TodayKnowledgeRepository
import app.database.migrations.AppRepository
import app.home.handlers.AnnouncementRefreshObserver
import app.home.handlers.AppUsagePermissionReference
import app.home.handlers.ExploreCategoryOrderComparator
import app.home.handlers.ExploreReorderDialog
import app.home.handlers.GoodAppObserver
import app.home.handlers.LoggedInReference
import app.home.handlers.NotificationPermissionReference
import app.home.handlers.RestrictionsLiveDataObserver
import app.home.handlers.ServerInfoOpenHandler
import app.home.handlers.SmartNotifObserver
import app.home.handlers.ThemeActivityLauncher
import app.home.handlers.TimepassRefreshObserver
import app.home.handlers.UsagePermissionAction
import app.home.handlers.fetchServerInfo
import app.items.FeatureItem
import app.main.core.ui.cards.CardFragment
import app.main.core.ui.games.wizard.WordWizardFragment
import app.model.ActionItem
import app.navigation.Navigator
import app.overlay.ShortcutLauncher
import app.permission.AppState
import app.permission.HomeMode
import app.permission.LoadingState
import app.permission.PermissionManager
import app.permission.TaskDone
import app.prefs.Prefs
import app.ui.recycler.SpacerModel
import app.ui.recycler.components.BannerModel
import app.ui.recycler.components.FeatureListModel
import app.ui.recycler.components.FooterModel
import app.ui.recycler.components.HeaderModel
import app.ui.recycler.components.TextModel
import app.ui.recycler.components.TitleModel
import app.ui.recycler.components.WrappedModel
import app.ui.sections.HomeSection
import com.google.gson.Gson
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.model.ToggleButtonContentModel
import `in`.velmevia.besuccessful.model.TupleLayout
import `in`.velmevia.besuccessful.model.TupleModel
import `in`.velmevia.besuccessful.other.ExploreCategory
import `in`.velmevia.besuccessful.other.FEATURES
import `in`.velmevia.besuccessful.ui.common.recycler.TextCardModel
import kotlinx.coroutines.launch
import unnamed.HomePermissionListener
import javax.inject.Inject

/**
 * The content of both homes: the rows of the current tab ([currentMode]) or of the digital-wellness section,
 * the loader state, single-row updates, permission requests and errors for the screen that [observe]s. It wires
 * the refresh observers (announcement, time-pass, good-app, smart notification, restrictions, permissions).
 */
class HomeViewModel @Inject constructor(
    @JvmField val dbHelper: DbHelper,
    @JvmField val gson: Gson,
    @JvmField val sharedPref: Prefs,
    private val context: Context,
    private val permissionManager: PermissionManager,
    repository: AppRepository,
    private val knowledge: TodayKnowledgeRepository
) : ViewModel() {
    /**
     * Null until setMode; outside the digital-wellness section a null mode yields an empty list.
     */
    @JvmField var currentMode: HomeMode? = null
    /**
     * While DIGITAL_WELLNESS, buildContent ignores currentMode and returns a fixed list.
     */
    @JvmField var homeSection: HomeSection = HomeSection.HOME
    @JvmField val logTag = "HomeViewModel"
    /**
     * Only its size is shown, in the restrictions title row, as of the last rebuild.
     */
    @JvmField var restrictions: List<*> = emptyList<Any>()
    /**
     * The backing field of serverInfo; assigning it directly skips the announcement LiveData and
     * its observer.
     */
    @JvmField var pendingServerInfo: ServerInfoModel? = null

    /** The announcement to show (published to the announcement observer). */
    var serverInfo: ServerInfoModel?
        get() = pendingServerInfo
        set(value) {
            // Setting announcement.value is only allowed on the main thread, so serverInfo must be
            // set there.
            pendingServerInfo = value
            announcement.value = value
        }
    val prefs: Prefs get() = sharedPref

    private val content = MutableLiveData<List<Any>>()
    private val loadState = MutableLiveData<AppState>()
    /**
     * Index of a single row replaced by refreshPermissions, so the list can redraw one item.
     */
    private val itemChanged = MutableLiveData<Int>()
    /**
     * A string resource id, currently only content_error from refresh.
     */
    private val error = MutableLiveData<Int>()
    private val announcement = MutableLiveData<ServerInfoModel?>()
    /**
     * One request callback per observing screen, each removed on its owner's ON_DESTROY so no
     * destroyed screen is asked.
     */
    private val permissionRequests = mutableListOf<(Array<Int>) -> Unit>()

    private val restrictionsLive = repository.restrictionsLiveData
    private val restrictionsObserver = RestrictionsLiveDataObserver<Any>(this)
    private val timepassObserver = TimepassRefreshObserver<Any>(this)
    private val goodAppObserver = GoodAppObserver<Any>(this)
    private val smartNotifObserver = SmartNotifObserver<Any>(this)
    private val announcementObserver = AnnouncementRefreshObserver<Any>(this)
    private val usagePermission = UsagePermissionAction(this)
    private val notificationPermission = HomePermissionListener(2, this)

    /**
     * observeForever ties these to the ViewModel rather than a lifecycle, so each needs the
     * matching removal in onCleared or the sources keep this object alive.
     */
    init {
        restrictionsLive.observeForever(restrictionsObserver)
        knowledge.day.observeForever(timepassObserver)
        dbHelper.userModel.observeForever(goodAppObserver)
        dbHelper.userModel.observeForever(smartNotifObserver)
        announcement.observeForever(announcementObserver)
    }

    override fun onCleared() {
        restrictionsLive.removeObserver(restrictionsObserver)
        knowledge.day.removeObserver(timepassObserver)
        dbHelper.userModel.removeObserver(goodAppObserver)
        dbHelper.userModel.removeObserver(smartNotifObserver)
        announcement.removeObserver(announcementObserver)
    }

    /** Binds a screen: rows, loader, changed row positions, permission requests (ids), error messages. */
    fun observe(
        owner: LifecycleOwner, contentObserver: Observer<List<Any>>, loaderObserver: Observer<AppState>,
        itemObserver: Observer<Int>, permissionRequest: (Array<Int>) -> Unit, errorObserver: Observer<Int>
    ) {
        // These four follow owner's lifecycle by themselves; the permission callback is a plain
        // list entry and needs the explicit ON_DESTROY removal below.
        content.observe(owner, contentObserver)
        loadState.observe(owner, loaderObserver)
        itemChanged.observe(owner, itemObserver)
        error.observe(owner, errorObserver)
        permissionRequests.add(permissionRequest)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) permissionRequests.remove(permissionRequest)
        })
        // Permission changes reach the usage and notification handlers only while owner is active.
        permissionManager.observeAppUsagePermission(owner) { usagePermission(it) }
        permissionManager.observeNotificationAccess(owner) { notificationPermission(it) }
        // Each newly attached screen triggers a full refresh, including another announcement
        // fetch.
        refresh()
    }

    /**
     * The rebuild runs on the calling thread; publish then delivers it to the main thread.
     */
    fun setMode(mode: HomeMode) {
        currentMode = mode
        refreshContent()
    }

    /** Rebuilds the rows of the current tab or section. */
    fun refreshContent() = publish(content, buildContent())

    /** Reloads the announcement, then rebuilds; the loader shows meanwhile. */
    fun refresh() {
        // The loader is published before the coroutine starts, so the screen shows it before the
        // fetch.
        publish(loadState, LoadingState)
        viewModelScope.launch {
            try {
                // A failure publishes content_error but still rebuilds and ends loading, so the
                // loader never stays up after an exception.
                fetchServerInfo()
            } catch (e: Exception) {
                publish(error, R.string.content_error)
            }
            refreshContent()
            publish(loadState, TaskDone)
        }
    }

    /** Redraws the permission row only, or everything when the rows have none. */
    fun refreshPermissions() {
        // No rows yet means there is nothing to patch, so everything is built.
        val rows = content.value ?: return refreshContent()
        // The permission strip is found by its heading resource, not by position.
        val index = rows.indexOfFirst { it is TupleModel<*> && it.headingRes == R.string.permissions_needed }
        val row = permissionRow()
        // A missing index means no strip is shown yet; a null row means every permission is now
        // granted and the strip must go. Both change the row count, so a full rebuild follows.
        if (index < 0 || row == null) return refreshContent()
        // A modified copy is published rather than the list observers already hold, and the index
        // is sent after it.
        publish(content, rows.toMutableList().also { it[index] = row })
        publish(itemChanged, index)
    }

    /** Asks the observing screens to request these permissions (Navigator ids). */
    fun requestPermissions(ids: Array<Int>) = permissionRequests.toList().forEach { it(ids) }

    /** The user's home features (RemoteUser.favFeatures: feature names), or a default choice. */
    val homeFeatures: List<FEATURES>
        get() = dbHelper.user?.favFeatures?.split(',')?.filter { it.isNotEmpty() }
            ?.mapNotNull { name -> FEATURES.values().firstOrNull { it.name == name } }
            ?: listOf(FEATURES.APP_BLOCKER, FEATURES.PHONE_USAGE_FEATURE, FEATURES.TASK_DASHBOARD)

    /** Stores the chosen home features with the signed-in user (any thread); the user observer rebuilds the rows. */
    fun saveFeatures(features: List<FEATURES>) {
        // Without a signed-in user nothing is stored and the rows stay as they are.
        val user = dbHelper.user ?: return
        // Stored by enum name, for example "APP_BLOCKER,TASK_DASHBOARD"; homeFeatures reverses
        // this and drops empty or unknown names.
        user.favFeatures = features.joinToString(",") { it.name }
        // No rebuild here: the change is meant to arrive through the userModel observers.
        dbHelper.saveUser(user)
    }

    /** The explore categories in the user's order (prefs "explore_order": category ids). */
    fun exploreCategories(): List<ExploreCategory> {
        // For example, "3,1" gives the order [3, 1]; unparsable parts are dropped, and a missing
        // preference gives an empty order.
        val order = sharedPref.preferences.getString("explore_order", null)?.split(',')?.mapNotNull { it.toIntOrNull() }.orEmpty()
        // The last argument is the saved position, or the list length plus the built-in index for
        // categories not saved. With [3, 1], vocabulary gets 0, quotes 1, facts 2+1=3 and
        // affirmations 2+3=5, so unsaved categories follow the saved ones in their built-in order.
        // EXPLORE_SCREENS is paired by index, so both lists must stay aligned.
        return EXPLORE.mapIndexed { i, (id, title, icon) ->
            ExploreCategory(id, title, icon, EXPLORE_SCREENS[i],
                order.indexOf(id).takeIf { it >= 0 } ?: (order.size + i))
        }.sortedWith(ExploreCategoryOrderComparator<ExploreCategory>())
    }

    fun saveExploreOrder(categories: List<ExploreCategory>) {
        // commit writes to disk before returning, unlike apply; the rebuild then reads the new
        // order.
        sharedPref.preferences.edit().putString("explore_order", categories.joinToString(",") { it.id.toString() }).commit()
        refreshContent()
    }

    private fun buildContent(): List<Any> {
        // The section list is fixed and skips the header and spacer that tabs get; its item ids
        // are 2000 plus each feature's ordinal.
        if (homeSection == HomeSection.DIGITAL_WELLNESS) return listOf(
            TextModel(context.getString(R.string.digital_wellness_intro)),
            HeaderModel(context.getString(R.string.digital_wellness_tools)),
            TupleModel(DIGITAL_WELLNESS.map { FeatureItem(label(it), it.icon, 2000 + it.ordinal, it.intentCode) },
                headingRes = R.string.features, showHint = true),
            FooterModel(context.getString(R.string.footer_text), "digital_wellness")
        )
        // No mode yields an empty list, not one holding only a header.
        val mode = currentMode ?: return emptyList()
        val rows = mutableListOf<Any>(HeaderModel(context.getString(mode.title), context.getString(R.string.stay_happy_healthy_productive)))
        when (mode) {
            HomeMode.GoodApp -> {
                rows += FeatureListModel(homeFeatures)
                // The sign-in prompt appears only when LoggedInReference reports false.
                if (!(LoggedInReference(dbHelper).get() as Boolean)) rows += TextModel(context.getString(R.string.sign_in_to_edit))
            }
            HomeMode.InfoAnnouncement -> {
                // The banner appears only while an announcement is held, and the permission strip
                // only while something is missing.
                serverInfo?.let { rows += BannerModel(it.heading, it.subHeading, ServerInfoOpenHandler(it, this, homeFeatures)) }
                permissionRow()?.let { rows += it }
                rows += notificationCardsRow()
                // The count is restrictions.size at build time, so a change to the list needs a
                // rebuild to show.
                rows += TitleModel(context.getString(R.string.restrictions_count, restrictions.size))
                rows += WrappedModel(TextModel(context.getString(R.string.info_text)))
            }
            HomeMode.MindFeeder, HomeMode.GoodTimepass -> {
                // Item ids are 4000 plus the category id, for example 4003 for vocabulary. The
                // reorder item is 4999 and opens the reorder dialog with the current order instead
                // of a screen.
                rows += strip(R.string.explore,
                    exploreCategories().map { ActionItem(context.getString(it.titleRes), it.iconRes, 4000 + it.id, it.screenId) } +
                        ActionItem(context.getString(R.string.reorder), R.drawable.ic_edit_filled_black_24dp, 4999,
                            customAction = { ExploreReorderDialog.show(it, exploreCategories()) }))
                rows += TextCardModel(R.drawable.ic_explore_quotes, context.getString(R.string.thought_title),
                    context.getString(R.string.thought_text), context.getString(R.string.tap_to_share))
            }
            else -> {
                // Ids are 2000 plus the feature's ordinal; a mode missing from MODE_FEATURES gets
                // an empty strip.
                rows += strip(R.string.features, (MODE_FEATURES[mode] ?: emptyList()).map {
                    // GrowthSuccess items launch through ShortcutLauncher; other modes pass the
                    // feature's intent code.
                    if (mode == HomeMode.GrowthSuccess) ActionItem(label(it), it.icon, 2000 + it.ordinal, customAction = ShortcutLauncher(context, it))
                    else ActionItem(label(it), it.icon, 2000 + it.ordinal, it.intentCode)
                })
                // Only MentalWellness gets the extra strip, whose one item has id 3001.
                if (mode == HomeMode.MentalWellness) rows += strip(R.string.more, listOf(ActionItem(context.getString(R.string.all_features),
                    FEATURES.GOODAPP_FEATURE.icon, 3001, customAction = ThemeActivityLauncher.INSTANCE)))
            }
        }
        rows += SpacerModel(16)
        return rows
    }

    /** Two choices: incoming notifications shown as cards over the screen, or not (prefs). */
    private fun notificationCardsRow() = ToggleButtonContentModel(
        context.getString(R.string.dialog_notifications), context.getString(R.string.dialog_notifications_subheading),
        if (sharedPref.isNotificationOverlay) R.id.btn_1 else R.id.btn_2,
        firstAction = { sharedPref.isNotificationOverlay = true }, secondAction = { sharedPref.isNotificationOverlay = false })

    /** The strip of missing permissions, or null when all are granted. */
    private fun permissionRow(): TupleModel<*>? {
        // "!= true" also counts a null answer as not granted.
        val items = mutableListOf<Int>()
        if (AppUsagePermissionReference(permissionManager).invoke() != true) items += Navigator.APP_USAGE
        if (NotificationPermissionReference(permissionManager).invoke() != true) items += Navigator.NOTIFICATION_ACCESS
        if (items.isEmpty()) return null
        val permissionItems = items.map { id ->
            val title = if (id == Navigator.APP_USAGE) R.string.app_usage_permission else R.string.notification_service_permission
            // The id is 5000 plus the Navigator id. A tap sends just that permission to every
            // observing screen through requestPermissions.
            ActionItem(context.getString(title), R.drawable.ic_error_24dp, 5000 + id, customAction = { _ -> requestPermissions(arrayOf(id)) })
        }
        // LAYOUT_1 sets this strip apart from strip(), which leaves the layout at its default.
        return TupleModel(permissionItems, headingRes = R.string.permissions_needed, layout = TupleLayout.LAYOUT_1)
    }

    private fun strip(heading: Int, items: List<ActionItem>) = TupleModel(items, headingRes = heading)

    /**
     * For example, PHONE_USAGE_FEATURE becomes "phone usage feature" and then "phone usage".
     * replace removes " feature" wherever it occurs, not only at the end.
     */
    private fun label(feature: FEATURES) = feature.name.lowercase().replace('_', ' ').replace(" feature", "")

    private fun <T> publish(data: MutableLiveData<T>, value: T) {
        // setValue only works on the main thread. postValue hands the value over from other
        // threads, and several posts before the main thread runs keep only the last.
        if (Looper.myLooper() == Looper.getMainLooper()) data.value = value else data.postValue(value)
    }

    private companion object {
        /**
         * Shared by the digital-wellness section and the DigitalWellness tab, so both list the
         * same features in this order.
         */
        val DIGITAL_WELLNESS = listOf(FEATURES.APP_BLOCKER, FEATURES.PHONE_USAGE_FEATURE, FEATURES.NOTIFICATION_ASSISTANT_FEATURE,
            FEATURES.APP_PRIVACY_LOCK_FEATURE)
        /**
         * Modes missing here get an empty feature strip.
         */
        val MODE_FEATURES = mapOf(
            HomeMode.MentalWellness to listOf(FEATURES.GOOD_TIME_FEATURE, FEATURES.CONCENTRATION_SOUND_FEATURE, FEATURES.INTERVAL_TIMER_FEATURE),
            HomeMode.DigitalWellness to DIGITAL_WELLNESS,
            HomeMode.GrowthSuccess to listOf(FEATURES.TASK_DASHBOARD, FEATURES.INTERVAL_TIMER_FEATURE)
        )
        /**
         * Each triple is a category id, title and icon. The ids are what explore_order stores and
         * what item ids 4000 plus id use, so changing one orphans saved orders.
         */
        val EXPLORE = listOf(Triple(1, R.string.explore_quotes, R.drawable.ic_explore_quotes),
            Triple(2, R.string.explore_facts, R.drawable.ic_explore_facts),
            Triple(3, R.string.explore_vocabulary, R.drawable.ic_explore_vocabulary),
            Triple(4, R.string.explore_affirmations, R.drawable.ic_explore_affirmations))
        /** The content screen of each explore category: quote and fact cards, Word Wizard, affirmation cards. */
        val EXPLORE_SCREENS = listOf(CardFragment.QUOTE_CARD, CardFragment.FACT_CARD, WordWizardFragment.REQUEST_CODE, CardFragment.AFFIRMATION_CARD)
    }
}
