/*
 * Adapter for a group detail list. It shows an optional header and name row for the group, a
 * member count row, then one row per member device. submitDevices keeps a copy of the device list,
 * builds the rows and applies them through a DiffUtil diff against the current rows. refresh
 * repeats this with the kept devices and new flags. Member rows bind a status view model chosen by
 * the group type given at construction, and DiffCallback matches rows by device id so only changed
 * devices are redrawn.
 */
package app.devicelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.automation.Group
import app.automation.SmartHomeDevice2
import app.holder.ActionViewHolder
import app.holder.BaseViewHolder
import app.holder.BoxViewHolder
import app.holder.DeviceViewHolder
import app.holder.HeaderViewHolder
import app.temperature.DeviceType
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.LayoutIds
import de.zalriza.android.smarthome.details.TimerStringIds
import de.zalriza.android.smarthome.details.viewmodel.ColorLevelViewModel
import de.zalriza.android.smarthome.details.viewmodel.SwitchGroupMetaDataViewModel
import de.zalriza.android.smarthome.details.viewmodel.UnitStatusViewModel
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel.DetailProperty
import de.zalriza.android.smarthome.repository.RepositoryProvider
import details.binding.ActionBaseBinding
import details.binding.ButtonTextBinding
import details.binding.StatusItemBinding
import details.binding.TitleBaseBinding

class GroupAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val groupId: String,
    private val groupType: DeviceType,
    private val eventListener: DeviceEventListener,
    private val connectionStateDetector: ConnectionStateDetector,
    private val boxId: Long
) : MetaDataAdapter() {
    /**
     * Holds the last list given to submitDevices; refresh rebuilds from it.
     */
    private var devices: List<SmartHomeDevice2> = mutableListOf()

    private fun buildItems(
        list: List<SmartHomeDevice2>,
        group: Group?,
        supportsDeviceRenaming: Boolean,
        supportsConfigurationNavigation: Boolean
    ): List<MetaDataItem> {
        val item = mutableListOf<MetaDataItem>()

        // The header and name rows appear only together. They appear only when renaming is
        // supported and a group is known.
        if (supportsDeviceRenaming && group != null) {
            item.add(MetaDataItem.createHeader(DetailsStrings.groupDetailsHeader))
            item.add(MetaDataItem.createFriendlyName(group.label))
        }
        // The member count row is always present, even for an empty list, with list.size as its
        // count.
        item.add(
            MetaDataItem.createGroupMembers(
                TimerStringIds.groupMemberCount,
                list.size,
                group,
                supportsConfigurationNavigation
            )
        )
        list.forEach {
            item.add(MetaDataItem.createDevice(it))
        }

        return item
    }

    /**
     * True at the last position or where the next row has a different category. Example with rows
     * HEADER, FRIENDLY_NAME, GROUP_MEMBERS, DEVICE, DEVICE: position 1 is true (next is
     * GROUP_MEMBERS), position 3 is false (next is DEVICE), and position 4 is true (last).
     */
    private fun isSectionEnd(position: Int): Boolean {
        return position == itemCount - 1
                || (position + 1 < itemCount
                && items[position].category != items[position + 1].category)
    }

    fun refresh(
        group: Group?,
        isRenamingSupported: Boolean,
        isConfigurationSupported: Boolean
    ) {
        // Passes the stored devices, so the member rows stay as last submitted while the group and
        // flags can change.
        submitDevices(
            devices,
            group,
            isRenamingSupported,
            isConfigurationSupported
        )
    }

    fun submitDevices(
        newDeviceList: List<SmartHomeDevice2>?,
        group: Group?,
        isRenamingSupported: Boolean,
        isConfigurationSupported: Boolean
    ) {
        // A null list is ignored, and the stored devices and shown rows stay unchanged.
        newDeviceList?.also {
            // toList makes a copy, so later changes to the caller's list do not alter the stored
            // devices.
            devices = it.toList()
            val newItems = buildItems(it, group, isRenamingSupported, isConfigurationSupported)
            // The diff is calculated against the rows still shown, so it must run before items is
            // replaced.
            DiffUtil.calculateDiff(
                DiffCallback(
                    items,
                    newItems
                )
            ).apply {
                // items must hold the new rows before dispatchUpdatesTo, because the rebinds
                // triggered by its notifications read items by position.
                items = newItems
                dispatchUpdatesTo(this@GroupAdapter)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        when (viewHolder) {
            is HeaderViewHolder -> viewHolder.bind(items[position], this)
            is ActionViewHolder -> viewHolder.bind(items[position], this)
            is BoxViewHolder -> viewHolder.bind(
                items[position],
                this,
                isSectionEnd(position),
                isGroupEnd(position)
            )
            is DeviceViewHolder -> {
                // requireNotNull throws IllegalArgumentException for a DEVICE row without a
                // device.
                requireNotNull(items[position].device).apply {
                    // Each bind builds a new view model for the group id and this device.
                    viewHolder.bind(
                        this,
                        when (groupType) {
                            // Only SWITCH_GROUP, THERMOSTAT_GROUP and LIGHT_BULB_GROUP are
                            // handled. Any other groupType throws IllegalArgumentException on the
                            // first member row bound.
                            DeviceType.SWITCH_GROUP -> SwitchGroupMetaDataViewModel(
                                RepositoryProvider.smartHomeRepository,
                                groupId,
                                this
                            )
                            DeviceType.THERMOSTAT_GROUP -> UnitStatusViewModel(
                                RepositoryProvider.smartHomeRepository,
                                groupId,
                                this
                            )
                            DeviceType.LIGHT_BULB_GROUP -> ColorLevelViewModel(
                                RepositoryProvider.smartHomeRepository,
                                groupId,
                                this
                            )
                            else -> throw IllegalArgumentException("Unexpected type: $groupType")
                        },
                        eventListener,
                        isLastPosition(position),
                        isSectionEnd(position)
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(
                DataBindingUtil.inflate<TitleBaseBinding>(inflater, LayoutIds.titleItem, viewGroup, false)!!,
                connectionStateDetector,
                boxId,
                lifecycleOwner
            )
            // The member count row uses the button text layout.
            VIEW_TYPE_ACTION -> ActionViewHolder(
                DataBindingUtil.inflate<ButtonTextBinding>(inflater, LayoutIds.buttonTextItem, viewGroup, false)!!,
                connectionStateDetector,
                boxId,
                lifecycleOwner
            )
            // Any other view type, in practice VIEW_TYPE_DEVICE, gets a DeviceViewHolder. That
            // holder takes only the binding and lifecycle owner, with no connection detector or
            // box id.
            VIEW_TYPE_BOX -> BoxViewHolder(
                DataBindingUtil.inflate<ActionBaseBinding>(inflater, LayoutIds.actionItem, viewGroup, false)!!,
                connectionStateDetector,
                boxId,
                lifecycleOwner
            )
            else -> DeviceViewHolder(
                DataBindingUtil.inflate<StatusItemBinding>(inflater, LayoutIds.statusItem, viewGroup, false)!!,
                lifecycleOwner
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only HEADER, GROUP_MEMBERS, DEVICE and FRIENDLY_NAME rows are supported. Any other
        // category throws IllegalStateException.
        return when (items[position].category) {
            DetailProperty.HEADER -> VIEW_TYPE_HEADER
            DetailProperty.GROUP_MEMBERS -> VIEW_TYPE_ACTION
            DetailProperty.DEVICE -> VIEW_TYPE_DEVICE
            DetailProperty.FRIENDLY_NAME -> VIEW_TYPE_BOX
            else -> throw IllegalStateException("Item of category ${items[position].category.name} not supported")
        }
    }

    /**
     * DiffUtil callback over two row snapshots. Rows with devices are matched by device id, and
     * other rows by equality.
     */
    class DiffCallback(
        private val oldItems: List<MetaDataItem>,
        private val newItems: List<MetaDataItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        private fun areDevicesEqual(
            oldDevice: SmartHomeDevice2,
            newDevice: SmartHomeDevice2
        ): Boolean {
            // Only these fields count. A change in any other device field, such as minorVersion,
            // produces no change notification for the row.
            if (oldDevice.id != newDevice.id) return false
            if (oldDevice.majorVersion != newDevice.majorVersion) return false
            if (oldDevice.getTimestamp() != newDevice.getTimestamp()) return false
            if (oldDevice.label != newDevice.label) return false
            if (oldDevice.productCode != newDevice.productCode) return false
            if (oldDevice.vendor != newDevice.vendor) return false
            if (oldDevice.productName != newDevice.productName) return false
            if (oldDevice.isReadOnly() != newDevice.isReadOnly()) return false
            if (oldDevice.priority != newDevice.priority) return false
            return oldDevice.groups == newDevice.groups
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            val oldDevice = oldItem.device
            val newDevice = newItem.device
            // Example: with the same id but a new label, areItemsTheSame is true and this returns
            // false, so DiffUtil reports a change and the row is rebound.
            return if (oldDevice != null && newDevice != null) {
                areDevicesEqual(oldDevice, newDevice)
            } else oldItem == newItem
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            val oldDevice = oldItem.device
            val newDevice = newItem.device
            // Rows without a device, such as the header and count rows, fall back to MetaDataItem
            // equality.
            return if (oldDevice != null && newDevice != null) {
                oldDevice.id == newDevice.id
            } else oldItem == newItem
        }
    }

    companion object {
        /**
         * One value per layout; they only need to differ from each other.
         */
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ACTION = 1
        private const val VIEW_TYPE_BOX = 2
        private const val VIEW_TYPE_DEVICE = 3
    }
}
