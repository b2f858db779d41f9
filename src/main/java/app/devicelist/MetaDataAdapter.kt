/*
 * Shows a list of detail metadata items in a RecyclerView and turns item clicks into one-shot
 * events that observers subscribe to. Subclasses supply the view binding and push new content
 * through submitItems, which diffs it against the current list and dispatches the changes. The
 * adapter keeps the attached RecyclerView so it can end running animations before applying an
 * update. Click handling dispatches on the item's category and sets the event that matches it.
 */
package app.devicelist

import android.content.Context
import android.net.Uri
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.holder.BaseViewHolder
import app.livedata.SingleLiveEvent
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel.DetailProperty
import logging.LoggerFacade

abstract class MetaDataAdapter : RecyclerView.Adapter<BaseViewHolder>(),
    DeviceDetailsViewModel.OnDetailsClickListener {

    companion object {
        private const val TAG = "DeviceDetailsMetaDataAdapter"
    }

    /**
     * Set only while attached, so submitItems can reach the item animator; null otherwise.
     */
    private var recyclerView: RecyclerView? = null

    val friendlyNameEvent = SingleLiveEvent<Unit>()
    val uriEvent = SingleLiveEvent<Uri>()
    val resourceEvent = SingleLiveEvent<Pair<String, FritzDeviceModel>>()
    val groupMembershipEvent = SingleLiveEvent<String>()
    val groupMembershipFlagEvent = SingleLiveEvent<String>()
    val groupMembershipPairEvent = SingleLiveEvent<Pair<String, String>>()
    val groupMembersEvent = SingleLiveEvent<String>()

    // Item- and view related
    protected var items: List<MetaDataItem> = listOf()

    override fun getItemCount(): Int = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    // True for the last item and for an item directly followed by a header
    protected fun isGroupEnd(position: Int): Boolean {
        return position == itemCount - 1 ||
                (position + 1) < itemCount && items[position + 1].category == DetailProperty.HEADER
    }

    protected fun isLastPosition(position: Int): Boolean = position == itemCount - 1

    override fun onViewRecycled(holder: BaseViewHolder) {
        holder.recycle()
        super.onViewRecycled(holder)
    }

    protected fun submitItems(newItems: List<MetaDataItem>) {
        // Copying keeps later changes to the caller's list out of the stored baseline that the
        // next diff compares against.
        val mappedList = newItems.toList()
        // The diff must run against the old list before items is replaced.
        val diffGroup = DiffUtil.calculateDiff(DiffCallback(items, mappedList))
        items = mappedList
        // Ending current animations first keeps them from overlapping the ones dispatchUpdatesTo
        // starts.
        recyclerView?.itemAnimator?.endAnimations()
        diffGroup.dispatchUpdatesTo(this)
    }

    override fun onItemClick(item: MetaDataItem, context: Context) {
        when (item.category) {
            DetailProperty.FRIENDLY_NAME -> friendlyNameEvent.clear()
            DetailProperty.GROUP_MEMBERSHIP -> {
                // A non-empty groupId wins over the availability flag, and a null flag falls
                // through to the else branch.
                when {
                    !item.groupId.isNullOrEmpty() -> groupMembershipPairEvent.value =
                        Pair(item.subDeviceId.orEmpty(), item.groupId)
                    item.areGroupsAvailable == true -> groupMembershipFlagEvent.value =
                        item.subDeviceId
                    else -> groupMembershipEvent.value =
                        item.subDeviceId
                }
            }
            DetailProperty.GROUP_MEMBERS -> {
                groupMembersEvent.value = item.groupId
            }
            else -> LoggerFacade.instance.logErrorWithTag(
                TAG,
                "Click handling for category ${item.category} not supported"
            )
        }
    }

    /**
     * Both checks use full equality, so an item whose content changed counts as a removal plus an
     * insertion, not an in-place change.
     */
    protected class DiffCallback(
        private val oldItems: List<MetaDataItem>,
        private val newItems: List<MetaDataItem>
    ) : DiffUtil.Callback() {
        override fun getNewListSize(): Int = newItems.size
        override fun getOldListSize(): Int = oldItems.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return oldItem == newItem
        }
    }
}
