/*
 * Shows dashboard items in a RecyclerView, mapping each item's kind to a view type and building an
 * item view model for every bound row. The first updateItems call inserts its list wholesale;
 * later calls diff against the current list with DashboardDiffCallback and are dropped while edit
 * mode is set. Drag reordering goes through moveItem, which swaps neighbouring entries and their
 * position fields step by step, and saveOrder hands the reordered list back to the event listener.
 * A map of detail view models is passed to the view model factory on every bind and is emptied
 * when the adapter is detached.
 */
package app.dashboard.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.adapter2.BindingViewHolder
import app.dashboard.adapter2.ClickableViewHolder
import app.dashboard.adapter2.DetailsViewHolder
import app.dashboard.adapter2.ViewHolderFactory
import app.state.ItemState
import blinds.DashboardItem
import blinds.RoutineItem
import blinds.GroupItem
import blinds.DeviceItem
import blinds.TemplateItem
import blinds.ScenarioItem
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewCallbacks
import de.zalriza.android.smarthome.dashboard.viewmodel.items.DashboardItemViewModelFactory
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel
import de.zalriza.android.smarthome.setup.viewmodel.RemoteAccessCallbacks
import logging.LoggerFacade
import java.util.Collections
import java.util.LinkedHashMap

/**
 * The central class to render the dashboard, whenever [updateItems] is called.
 */
class DashboardAdapter constructor(
    private val eventListener: DashboardViewCallbacks,
    private val remoteAccessEventListener: RemoteAccessCallbacks,
    private var lifecycleOwner: LifecycleOwner,
    private val itemHeightScalingFactor: Float,
    private val triggerInAppReviewCallback: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until the first updateItems call. getItemCount then reports 0, but the other
     * methods use !! and so require that an update has happened.
     */
    private var items: List<DashboardItem>? = null
    /**
     * While true, updateItems drops incoming lists, so the locally reordered list stays in place.
     */
    private var editMode: Boolean = false

    /**
     * Shared with DashboardItemViewModelFactory on every bind, keyed by String and iterated in
     * insertion order on detach.
     */
    private val detailViewModels = LinkedHashMap<String, BaseDetailsViewModel>()

    /**
     * One observer instance is registered for every bound row's events, so an event from any item
     * runs the in-app review callback.
     */
    private val observer: Observer<in Unit> = Observer { triggerInAppReviewCallback() }

    private val onConfigureClick: (View) -> Unit = {
        remoteAccessEventListener.onRemoteAccessDismissed()
    }

    private val onHelpClick: (View) -> Unit = {
        remoteAccessEventListener.onRemoteAccessEnabled()
    }

    companion object {
        private const val TAG = "DashboardAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemId: Int): RecyclerView.ViewHolder {
        // The int received here is one of the view type values returned by getItemViewType.
        return ViewHolderFactory.createViewHolder(parent, itemId, lifecycleOwner, itemHeightScalingFactor)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Each stored detail view model has its observers for the current lifecycleOwner removed
        // and is refreshed before the map is cleared.
        detailViewModels.forEach { entry ->
            entry.value.getEvents().removeObservers(lifecycleOwner)
            entry.value.refresh()
        }
        detailViewModels.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun saveOrder() {
        // Throws if called before any updateItems, because items is still null.
        eventListener.showItems(items!!)
    }

    fun moveItem(fromPosition: Int, toPosition: Int) {
        // Moves happen by adjacent swaps. For moveItem(1, 4) the swaps are (1,2), (2,3) and (3,4),
        // so the item ends at 4 and the rows in between shift up one. For moveItem(4, 1) the swaps
        // are (4,3), (3,2) and (2,1). Equal positions do no swaps.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                swapItems(i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                swapItems(i, i - 1)
            }
        }
        // A single move notification matches the net effect of all the swaps above.
        notifyItemMoved(fromPosition, toPosition)
    }

    fun updateItems(dashboardItems: List<DashboardItem>) {
        if (editMode) {
            //ignore update in edit mode
            return
        }

        // The first list is shown without diffing, as an insertion of its whole range.
        if (items == null) {
            this.items = dashboardItems
            notifyItemRangeInserted(0, dashboardItems.size)
            return
        }
        // The diff runs synchronously on the calling thread against the old list. items is
        // replaced before dispatch, so rebinding triggered by the dispatched updates reads the new
        // list.
        val diffCallback = DashboardDiffCallback(oldList = items!!, newList = dashboardItems)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        this.items = dashboardItems
        diffResult.dispatchUpdatesTo(this)
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    // The returned view types are the ones ViewHolderFactory creates holders for
    override fun getItemViewType(position: Int): Int {
        // A DeviceItem of an unlisted type gets 6, and a GroupItem of an unlisted category gets
        // 12. Any DashboardItem subclass not matched below throws IllegalArgumentException.
        val blind = items!![position]
        return when (blind) {
            is DeviceItem -> {
                when (blind.type) {
                    DeviceType.BULB -> 0
                    DeviceType.BUTTON -> 5
                    DeviceType.SWITCH -> 1
                    DeviceType.MOTOR_BLIND -> 4
                    DeviceType.TEMPERATURE_SENSOR -> 3
                    DeviceType.THERMOSTAT -> 2
                    DeviceType.OPEN_CLOSE_SENSOR -> 21
                    DeviceType.ENERGY_METER -> 7
                    else -> 6
                }
            }
            is GroupItem -> {
                when (blind.type) {
                    DeviceCategory.SWITCH -> 10
                    DeviceCategory.BULB -> 13
                    DeviceCategory.THERMOSTAT -> 11
                    else -> 12
                }
            }
            is TemplateItem -> 20
            is RoutineItem -> 22
            is ScenarioItem -> 23
            is ItemState -> 99
            else -> throw IllegalArgumentException("DashboardItem $blind not supported")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that are none of these three kinds are left unbound.
        if (holder is BindingViewHolder) {
            holder.bind(DashboardItemViewModelFactory.createActionHandlers(onConfigureClick, onHelpClick))
        } else if (holder is ClickableViewHolder) {
            // A new item view model is built on every bind, using the current item at this
            // position.
            val itemViewModel = DashboardItemViewModelFactory.createViewModel(items!![position], detailViewModels, eventListener)
            holder.bind(itemViewModel)
            holder.setClickListener {
                // The position is read when the click happens rather than at bind time, so moves
                // after binding are respected. NO_POSITION, for example while the holder is being
                // removed, is only logged.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    handleItemClick(holder.bindingAdapterPosition)
                } else {
                    LoggerFacade.logVerbose(TAG, "Click on dashboard item view holder was not handled since it had invalid " +
                            "position RecyclerView.NO_POSITION")
                }
            }
            itemViewModel.getEvents().observe(lifecycleOwner, observer)
        } else if (holder is DetailsViewHolder) {
            val itemViewModel = DashboardItemViewModelFactory.createViewModel(items!![position], detailViewModels, eventListener)
            holder.bind(itemViewModel) {
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    handleItemClick(holder.bindingAdapterPosition)
                } else {
                    LoggerFacade.logVerbose(TAG, "Click on dashboard item view holder was not handled since it had invalid " +
                            "position RecyclerView.NO_POSITION")
                }
            }
            itemViewModel.getEvents().observe(lifecycleOwner, observer)
        }
    }

    private fun handleItemClick(itemPosition: Int) {
        // Reports the item currently at that index of items to the event listener.
        eventListener.onItemToggled(items!![itemPosition])
    }

    /**
     * The position fields are swapped along with the list entries, so list order and position
     * values stay in step for saveOrder. The list passed to updateItems must be mutable at
     * runtime, or Collections.swap throws UnsupportedOperationException.
     */
    private fun swapItems(indexOfFirstItem: Int, indexOfSecondItem: Int) {
        val firstItem: DashboardItem = items!![indexOfFirstItem]
        val secondItem: DashboardItem = items!![indexOfSecondItem]
        firstItem.apply {
            val tempPosition = position
            position = secondItem.position
            secondItem.position = tempPosition
        }

        Collections.swap(items!!, indexOfFirstItem, indexOfSecondItem)
    }

    /**
     * Callback to create a diff result from dashboard item list changes, taking item positions into account.
     */
    class DashboardDiffCallback(private val oldList: List<DashboardItem>, private val newList: List<DashboardItem>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // No other content fields are compared, so an item whose other data changes while its
            // position and hidden flag stay the same is not dispatched as a change.
            val first = oldList[oldItemPosition]
            val second = newList[newItemPosition]
            // A changed position or hidden flag makes the row rebind even when the item itself is
            // the same.
            return areItemsTheSame(oldItemPosition, newItemPosition) && first.position == second.position && first.isHidden == second.isHidden
        }

        /**
         * Dashboard id and box id are part of identity here, so changing either is treated as removal
         * plus insertion, not an in-place change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val first = oldList[oldItemPosition]
            val second = newList[newItemPosition]

            // Device and group items additionally need matching types
            val groupMemberTypeEqual = if (first is DeviceItem && second is DeviceItem) {
                first.type == second.type
            } else if (first is GroupItem && second is GroupItem) {
                first.type == second.type
            } else {
                true
            }

            // All of these must match. For example, a DeviceItem keeping its id but changing type
            // from BULB to SWITCH counts as a different item, and a DeviceItem compared with a
            // GroupItem fails on the class check.
            return first.javaClass == second.javaClass &&
                    first.id == second.id &&
                    first.dashboardId == second.dashboardId &&
                    first.boxId == second.boxId &&
                    groupMemberTypeEqual
        }
    }
}
