/*
 * Shows the app-restriction list screen. onViewCreated injects dependencies first, then sets up
 * the app bar and the RecyclerView with a RestrictionListAdapter that uses the view model as its
 * operation executor, and only then registers the observers on the view model and on
 * phoneUsageHelper. When strict mode is on, a PIN dialog built from the stored lock code opens
 * over the screen. showRestrictionTimePicker blocks creating more restrictions for users without
 * the feature once four tuples exist, and otherwise notifies a task with the group id.
 */
package app.home.handlers

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.core.features.blocker.AppBlockManager
import app.base.main.device.usage.PhoneUsageHelper
import app.main.core.model.LockPromptModel
import app.main.core.tasks.TaskNotifier
import app.ui.BaseTaskFragment
import app.main.core.ui.lock.NumberLockDialogFragment
import app.navigation.Navigator
import app.main.core.ui.recycler.TupleHelper
import app.main.core.ui.restrictions.RestrictionEditorDialog
import app.main.core.ui.restrictions.RestrictionViewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.activity.BaseActivity
import `in`.velmevia.besuccessful.other.FEATURES
import `in`.velmevia.besuccessful.view.AppBarIllusImageView
import javax.inject.Inject

class RestrictionListingFragment : BaseTaskFragment(
    R.layout.app_bar_recycler_view_with_fab_layout_fragment,
    "RestrictionListingFragment",
    FEATURES.APP_BLOCKER,
) {


    companion object {
        const val defaultFlags = 0;

        /**
         * The APP_BLOCKER theme goes in through the "theme_id" argument, and the dialog is shown
         * on the activity's fragment manager.
         */
        @JvmStatic
        fun showEditorDialog(fragment : RestrictionListingFragment) {
            val dialog = RestrictionEditorDialog();
            val bundle = Bundle().apply {
                putInt("theme_id", FEATURES.APP_BLOCKER.getTheme())
            };
            dialog.arguments = bundle;
            dialog.show(fragment.baseActivity().supportFragmentManager, "Editor");
        }
    }


    /**
     * The injected fields are filled by appComponent().inject in onViewCreated; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: RestrictionViewModel

    @Inject
    lateinit var phoneUsageHelper: PhoneUsageHelper

    @Inject
    lateinit var appBlockManager: AppBlockManager

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var tupleHelper: TupleHelper;

    /**
     * Assigned in onViewCreated before any observer is registered.
     */
    lateinit var adapter: RestrictionListAdapter


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Must come first, since every step below uses an injected field.
        appComponent().inject(this)

        // The secondary app bar button gets the overflow icon and, below, its click handler, while
        // the main menu button is hidden.
        requireView().findViewById<AppCompatImageView>(R.id.action_secondary_menu)
            .setImageResource(R.drawable.ic_more_vert_secondary_24dp);
        requireView().findViewById<AppCompatImageView>(R.id.action_main_menu).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.app_bar_header).setText(R.string.app_restrictions)
        requireView().findViewById<TextView>(R.id.app_bar_heading_2).setText(R.string.today_usage)
        requireView().findViewById<AppBarIllusImageView>(R.id.app_bar_right_image).mode = 4;


        requireView().findViewById<AppCompatImageView>(R.id.action_secondary_menu)
            .setOnClickListener(
                SecondaryMenuClickListener(this)
            );




        // The layout manager is set before the adapter is attached.
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
            .setLayoutManager(LinearLayoutManager(activity));

        // The view model is passed as the HomeOperationExecutor, so switch toggles and menu
        // actions in the list reach it, and UsageTimeAction receives group ids for new
        // restrictions.
        adapter = RestrictionListAdapter(
            activity as BaseActivity,
            baseActivity().supportFragmentManager,
            viewModel,
            UsageTimeAction(this)
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter);


        requireView().findViewById<FloatingActionButton>(R.id.fab)
            .setOnClickListener(FabClickListener(this))

        // The fragment is the lifecycle owner, so these observers stop with it.
        viewModel.observeRestrictions(
            context = view.context,
            owner = this,
            messageEditorListener = ActivityRefreshAction(this),
            createRestrictionListener = DeferredRefreshAction(this),
            workStateObserver = RestrictionLoaderObserver(view),
            observer = RestrictionsObserver(this),
            itemObserver = RestrictionItemObserver(this)
        )
        phoneUsageHelper.observe(
            this,
            observer = AppBarStatsObserver(this)
        );

        // prompt for pin
        val config = appBlockManager.strictModeConfig
        if (config.isOn) {
            // Strict mode without a lock code only logs an error, and no PIN dialog is shown.
            if (config.lockCode.isEmpty()) {
                analytics().logError("dev_error_lock_validation")
            } else {
                NumberLockDialogFragment(

                    lockCode = config.lockCode,
                    lockPromptModel = LockPromptModel(
                        R.drawable.ic_lock_filled_white_24dp,
                        R.string.please_authenticate_to_change_settings
                    ),
                    showToast = true,
                    listener = LockCodeListener(this)

                ).also {
                    // The dialog gets this fragment's theme through the same "theme_id" key the
                    // editor dialog uses.
                    it.arguments = Bundle().also { data ->
                        data.putInt("theme_id", themeId())
                    }
                }.show(baseActivity().supportFragmentManager, "NumberLockDialogFragment")
            }


        }
    }


    fun showRestrictionTimePicker(groupId: Long) {
        // Without the feature the limit is four tuples: with 3 the task is notified, with 4 the
        // feature dialog is shown and nothing else runs, and with the feature any count passes.
        if (!dbHelper().hasFeature(FEATURES.APP_BLOCKER) && viewModel.tuples.size >= 4) {
            baseActivity().showFeatureDialog(
                FEATURES.APP_BLOCKER,
                R.string.only_pro_users_can_create_more
            )
            return
        }

        TaskNotifier.notifyTask(
            baseActivity(),
            groupId
        )
    }
}
