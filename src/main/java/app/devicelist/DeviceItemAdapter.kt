/*
 * Base adapter for one device's detail list. setDevice stores the device and group, builds the
 * rows and hands them to submitItems. The rows come in a fixed order: a header, a name row when
 * renaming is supported, the rows a subclass adds in addTypeItems, and a user manual row when the
 * device has a quick guide URI. refresh replays setDevice with the stored device and group.
 * onItemClick uses the stored device to answer taps on the manual row. Row categories map to three
 * view types, each with its own holder and layout.
 */
package app.devicelist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.automation.Group
import app.automation.SmartHomeDevice2
import app.holder.BaseViewHolder
import app.holder.BoxViewHolder
import app.holder.ButtonViewHolder
import app.holder.HeaderViewHolder
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.LayoutIds
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel.DetailProperty
import details.binding.ActionBaseBinding
import details.binding.TitleBaseBinding
import details.binding.ToggleBaseBinding

abstract class DeviceItemAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val connectionStateDetector: ConnectionStateDetector,
    private val boxId: Long
) : MetaDataAdapter() {
    /**
     * Set only by setDevice and read by refresh and onItemClick. Both of those do nothing until it
     * is set.
     */
    private var selectedDevice: SmartHomeDevice2? = null
    private var selectedGroup: Group? = null

    /**
     * The manual row carries no URI. onItemClick asks the device for it again when the row is
     * tapped.
     */
    private fun addOptionalItem(
        device: SmartHomeDevice2,
        items: MutableList<MetaDataItem>,
        context: Context
    ) {
        device.getQuickGuideUri(context)?.let {
            items.add(MetaDataItem.createUserManualLink())
        }
    }

    private fun buildItems(
        device: SmartHomeDevice2?,
        group: Group?,
        supportsDeviceRenaming: Boolean,
        supportsConfigurationNavigation: Boolean,
        hasSimilarGroupsForNavigation: Boolean,
        context: Context
    ): List<MetaDataItem> {
        // A null device yields an empty list with no header. setDevice always passes a non-null
        // device.
        device ?: return mutableListOf()
        val item = mutableListOf<MetaDataItem>().apply {
            add(MetaDataItem.createHeader(DetailsStrings.deviceDetailsHeader))
            if (supportsDeviceRenaming) {
                add(MetaDataItem.createFriendlyName(device.label))
            }
        }
        // Subclass rows go after the header and name and before the manual row, so the manual row
        // is last whenever it is present.
        addTypeItems(
            device,
            group,
            item,
            supportsConfigurationNavigation,
            hasSimilarGroupsForNavigation,
            context
        )
        addOptionalItem(device, item, context)

        return item
    }

    protected abstract fun addTypeItems(
        device: SmartHomeDevice2,
        group: Group?,
        items: MutableList<MetaDataItem>,
        isConfigurationSupported: Boolean,
        groupsForDeviceTypeExist: Boolean,
        context: Context
    )

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        when (viewHolder) {
            is BoxViewHolder -> viewHolder.bind(
                items[position],
                this,
                isLastPosition(position),
                isGroupEnd(position)
            )
            is HeaderViewHolder -> viewHolder.bind(items[position], this)
            is ButtonViewHolder -> viewHolder.bind(
                items[position],
                this,
                isLastPosition(position),
                isGroupEnd(position)
            )
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {
            // All holders share the connection detector, box id and lifecycle owner. Only the
            // binding and layout differ per view type.
            VIEW_TYPE_HEADER -> HeaderViewHolder(
                DataBindingUtil.inflate<TitleBaseBinding>(inflater, LayoutIds.titleItem, viewGroup, false)!!,
                connectionStateDetector,
                boxId,
                lifecycleOwner
            )
            VIEW_TYPE_BUTTON -> ButtonViewHolder(
                DataBindingUtil.inflate<ToggleBaseBinding>(inflater, LayoutIds.toggleItem, viewGroup, false)!!,
                connectionStateDetector,
                boxId,
                lifecycleOwner
            )
            else -> BoxViewHolder(
                DataBindingUtil.inflate<ActionBaseBinding>(inflater, LayoutIds.actionItem, viewGroup, false)!!,
                connectionStateDetector,
                boxId,
                lifecycleOwner
            )
        }
    }

    fun setDevice(
        newDevice: SmartHomeDevice2,
        group: Group?,
        isRenamingSupported: Boolean,
        isConfigurationSupported: Boolean,
        groupsForDeviceTypeExist: Boolean,
        context: Context
    ) {
        // Stored before the rows are rebuilt, so a later refresh or click sees this device and
        // group.
        selectedDevice = newDevice
        selectedGroup = group
        submitItems(
            buildItems(
                newDevice,
                group,
                isRenamingSupported,
                isConfigurationSupported,
                groupsForDeviceTypeExist,
                context
            )
        )
    }

    override fun onItemClick(item: MetaDataItem, context: Context) {
        if (item.category == DetailProperty.USER_MANUAL_LINK) {
            selectedDevice?.apply {
                // For these three models, a tap posts the device id and model to resourceEvent.
                // For any other model, including null, it posts the quick guide URI to uriEvent.
                if (when (model) {
                        FritzDeviceModel.FSE250 -> true
                        FritzDeviceModel.FD350 -> true
                        FritzDeviceModel.FD303 -> true
                        else -> false
                    }
                ) {
                    // model cannot be null here, because it matched one of the three constants.
                    resourceEvent.value = Pair(id, model!!)
                } else {
                    uriEvent.value = getQuickGuideUri(context)
                }
            }
        } else {
            super.onItemClick(item, context)
        }
    }

    fun refresh(
        isRenamingSupported: Boolean,
        isConfigurationSupported: Boolean,
        groupsForDeviceTypeExist: Boolean,
        context: Context
    ) {
        // Rebuilds from the stored device object with new flags. Changed device data only shows up
        // after setDevice is called with the new device.
        selectedDevice?.apply {
            setDevice(
                this,
                selectedGroup,
                isRenamingSupported,
                isConfigurationSupported,
                groupsForDeviceTypeExist,
                context
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // HEADER uses the title layout and USER_MANUAL_LINK the toggle layout. Every other
        // category uses the action layout.
        return when (items[position].category) {
            DetailProperty.HEADER -> VIEW_TYPE_HEADER
            DetailProperty.USER_MANUAL_LINK -> VIEW_TYPE_BUTTON
            else -> VIEW_TYPE_BOX
        }
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_BOX = 1
        private const val VIEW_TYPE_BUTTON = 2
    }
}
