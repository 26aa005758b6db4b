/*
 * Drives a RecyclerView of app restrictions with single-app groups, multi-app groups, per-group
 * restriction config rows (the last one with its own layout) and create-restriction rows.
 * getItemViewType maps each model class to a view type from 1 to 5, onCreateViewHolder inflates
 * the matching layout and sets the click listener, and onBindViewHolder fills the views and stores
 * the model, holder or group id in view tags. onClick and onCheckedChanged read those tags back,
 * so binding must run before any click or toggle. Menu actions go to the HomeOperationExecutor, to
 * dialogs on fragmentManager, or to createRestrictionListener with a group id.
 */
package app.home.handlers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.main.core.model.CreateRestrictionModel
import app.main.core.model.MultiAppRestrictionModel
import app.main.core.model.RestrictionConfigLastTupleModel
import app.main.core.model.RestrictionConfigTupleModel
import app.main.core.model.SingleAppRestrictionModel
import app.data.local.RestrictionGroup
import app.data.local.RestrictionModel
import app.base.core.navigation.TaskIntentFactory
import app.ui.restriction.RenameGroupAppsDialog
import app.main.core.ui.picker.AppPickerDialog
import app.main.core.ui.common.sheet.ActionItem
import app.ui.recycler.common.ConfirmationDialog
import app.ui.recycler.components.DelegateAdapter
import app.base.core.feature.stats.StatType
import app.utils.showActionMenu
import app.utils.showRestrictionMenu
import `in`.goodapp.digitaldetox.R
import `in`.velmevia.besuccessful.activity.BaseActivity

/**
 * fragmentManager hosts the app picker and rename dialogs, and createRestrictionListener receives
 * the id of the group chosen in the group menu.
 */
class RestrictionListAdapter(
        activity: BaseActivity,
        val fragmentManager: FragmentManager,
        val homeOperationExecutor: HomeOperationExecutor,
        val createRestrictionListener: (Long) -> Unit
) : DelegateAdapter(activity, "BaseAdapter"), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /** The executor, under the name the Java actions read (holder.fragment). */
    @JvmField
    val fragment: HomeOperationExecutor = homeOperationExecutor

    /**
     * Here viewType is a layout resource id, not one of the 1 to 5 view types, so both config
     * layouts share RestrictionTupleViewHolder and route tuple clicks to onClick.
     */
    fun createConfigHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = LayoutInflater.from(parent.context).inflate(viewType, parent, false);
        val actualHolder = RestrictionTupleViewHolder(holder)
        actualHolder.tuple.setOnClickListener(this)
        return actualHolder
    }

    /**
     * Builds the group menu; the chosen action id comes back to the lambda, and an id with no
     * branch does nothing.
     */
    fun showTupleMenu(group: RestrictionGroup) {
        val list = mutableListOf<ActionItem?>(
            ActionItem(R.string.add_a_new_restriction, R.drawable.ic_add_circle_filled_black_24dp, R.id.action_create_restriction),
            ActionItem(R.string.edit_apps, R.drawable.ic_apps_primary_24dp, R.id.action_edit_apps),
            ActionItem(R.string.delete_restrictions, R.drawable.ic_delete_themed_24dp, R.id.action_delete_all),
            ActionItem(R.string.today_usage, R.drawable.ic_smartphone_usage_filled_white_24dp, R.id.action_today_usage)
        )
        // Rename is offered only for groups of two or more apps; a one-app group gets 4 entries, a
        // three-app group gets 5.
        if (group.apps.size > 1)
            list.add(ActionItem(R.string.rename_group, R.drawable.ic_edit_themed_24dp, R.id.action_rename_group))
        showActionMenu(activity, list) {

            when (it) {
                R.id.action_create_restriction -> {
                    // Only the group id is passed on; the listener decides what to create for it.
                    createRestrictionListener.invoke(group.id)
                }

                R.id.action_delete_all -> {
                    // Deletion runs through DeleteServerItemAction, and only after the user
                    // confirms.
                    ConfirmationDialog.show(
                        activity,
                        R.string.sure_you_want_to_delete,
                        false,
                        DeleteServerItemAction(this, group)
                    )
                }

                R.id.action_edit_apps -> {
                    // The picker opens with the group's current apps preselected, and
                    // AppsUpdatedHandler receives the new selection for this group.
                    AppPickerDialog(group.apps, listener = AppsUpdatedHandler(this, group)).show(
                        fragmentManager,
                        "picker"
                    )
                }
                R.id.action_rename_group -> {

                    // selection and operationExecutor are set before show, so the dialog has both
                    // by the time it is displayed.
                    RenameGroupAppsDialog().also {
                        it.selection = group
                        it.operationExecutor = homeOperationExecutor
                    }.show(fragmentManager, "rename_dialog")
                }

                R.id.action_today_usage -> {
                    // Opens the time-spent statistics for the group's packageEntry.
                    val intent = TaskIntentFactory.factory
                        .createTaskIntent(activity, group.packageEntry, StatType.TIME_SPENT)
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Picks a branch by holder class, then casts the item to the model that getItemViewType paired
     * with that holder; an item and holder that don't match throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position];
        if (holder is SingleAppViewHolder) {
            val model = item as SingleAppRestrictionModel
            // onClick reads this tag back to find the group for the menu.
            holder.itemView.tag = model
            // The group needs at least one app; apps[0] supplies both the icon and the label.
            holder.icon.setImageDrawable(model.group.apps[0].icon)
            holder.name.text = model.group.apps[0].label
            holder.summary.text = model.summary
        } else if (holder is AppGroupViewHolder) {
            val model = item as MultiAppRestrictionModel
            holder.itemView.tag = model

            holder.title.text = model.title
            holder.subtitle.text = model.subtitle
            holder.appImages.setImages(model.group.apps)
            holder.appNames.text = model.appNamesText
        } else if (holder is RestrictionTupleViewHolder) {
            val model = item as RestrictionConfigTupleModel
            holder.image.setImageResource(model.iconRes)
            holder.title.text = model.title
            holder.subtitle.text = model.subtitle

            // isNotBlank treats whitespace-only text as empty, so a subtitle of "  " is hidden
            // too.
            holder.subtitle.visibility = if (model.subtitle.isNotBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The listener is removed before isChecked is set, so binding a recycled row doesn't
            // fire onCheckedChanged and send an update the user never made.
            holder.switchOnOff.setOnCheckedChangeListener(null)
            holder.switchOnOff.isChecked = model.config.isEnabled
            // onCheckedChanged gets the config from this tag; the listener is attached again only
            // after the tag is current.
            holder.switchOnOff.tag = model.config
            holder.switchOnOff.setOnCheckedChangeListener(this)
            // The holder keeps the config so the restriction menu, which receives the holder, can
            // act on it.
            holder.wrapper = model.config
            holder.appBlock.visibility = if (model.config.blockApps) View.VISIBLE else View.GONE
            holder.notifBlock.visibility = if (model.config.blockNotifications) View.VISIBLE else View.GONE

            holder.tuple.tag = holder // we need holder when click menu option

        } else if (holder is CreateRestrictionViewHolder) {
            // nothing to bind, the tag is set below
        } else {
            // Item types this adapter doesn't handle are bound by DelegateAdapter.
            super.onBindViewHolder(holder, position)
        }
        // This runs after every branch, so a create row's view carries its group id whichever
        // holder bound it.
        if (item is CreateRestrictionModel) {
            holder.itemView.tag = item.groupId
        }
    }

    /**
     * Sends a click to the right menu by view id, using the tag stored when the row was bound.
     */
    override fun onClick(v: View) {

        when (v.id) {
            // Both ids expect the tag to be the RestrictionTupleViewHolder stored on the tuple
            // view during binding.
            R.id.menu, R.id.restriction_config_tuple_parent -> {
                val tuple = v.tag as RestrictionTupleViewHolder
                showRestrictionMenu(activity, RestrictionMenuListener(this, tuple))
            }

            R.id.multi_apps_tuple -> {
                val model = v.tag as MultiAppRestrictionModel
                showTupleMenu(model.group)
            }
            R.id.single_app_tuple -> {
                val model = v.tag as SingleAppRestrictionModel
                showTupleMenu(model.group)
            }
        }
    }

    /**
     * Types 1 to 5 come from getItemViewType, and any other type is created by DelegateAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> SingleAppViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.single_app_restriction_tuple,
                    parent, false
                ).also {
                    it.setOnClickListener(this)
                }
            )

            2 -> AppGroupViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.multi_app_restriction_tuple,
                    parent, false
                ).also {
                    it.setOnClickListener(this)
                }
            )


            3 -> createConfigHolder(parent, R.layout.restriction_config_tuple)


            // The create row uses its own listener because onClick has no branch for it.
            5 -> CreateRestrictionViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.create_restriction_tuple,
                    parent, false
                ).also {
                    it.setOnClickListener(CreateRestrictionClickListener(this))
                }
            )

            // The last config row uses the same holder as type 3 with a different layout.
            4 -> createConfigHolder(parent, R.layout.restriction_config_tuple_last)
            else -> super.onCreateViewHolder(parent, viewType)
        };
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position);
        // The last-tuple model is tested before the general tuple model, so it gets type 4 even
        // where the type 3 check would also match.
        return when (item) {
            is SingleAppRestrictionModel -> 1
            is MultiAppRestrictionModel -> 2
            is RestrictionConfigLastTupleModel -> 4
            is RestrictionConfigTupleModel -> 3
            is CreateRestrictionModel -> 5
            else -> super.getItemViewType(position)

        }
    }

    /**
     * Fires only for changes made after binding, since onBindViewHolder detaches this listener
     * while it sets the switch.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        println("Check Change called for switch")

        val model = buttonView.tag as RestrictionModel
        // The config is changed in place before it is passed to the executor, so the bound model
        // matches the switch too.
        model.isEnabled = buttonView.isChecked
        homeOperationExecutor.updateRestriction(model, false)

    }

}
