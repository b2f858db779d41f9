/*
 * Builds the detail rows for a generic device by appending to the caller's list in a fixed order:
 * the model with its icon, the product name, presence, mode-unit flags, and then group membership.
 */
package app.devicelist

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.automation.Group
import app.automation.SmartHomeDevice2
import connection.ConnectionStateDetector
import fritz.icons.IconResolver
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit

/**
 * Adapter for displaying the details of a device.
 */
class DeviceItemsAdapter(
    lifecycleOwner: LifecycleOwner,
    connectionStateDetector: ConnectionStateDetector,
    boxId: Long,
) : DeviceItemAdapter(lifecycleOwner, connectionStateDetector, boxId) {

    override fun addTypeItems(
        device: SmartHomeDevice2,
        group: Group?,
        items: MutableList<MetaDataItem>,
        isConfigurationSupported: Boolean,
        groupsForDeviceTypeExist: Boolean,
        context: Context
    ) {
        val iconId = IconResolver.resolveIcon(device.productCode, IconResolver.IconStyle.COLORED_SMALL)
        // The resolved icon is kept only when it is not one of the default icons. A product
        // without its own icon therefore gets a model row with a null icon.
        items.add(MetaDataItem.createModel(device.productCode, iconId?.takeUnless { IconResolver.defaultIcons.containsValue(it) }))
        val productName = device.productName
        if (!productName.isNullOrEmpty()) {
            items.add(MetaDataItem.createFirmwareVersion(productName))
        }
        items.add(MetaDataItem.createIsPresent(device.isReadOnly()))
        // Only the first mode unit is read. With no mode unit, neither the locked row nor the
        // automated row is added.
        val modeUnit = device.getUnitsOfType(ModeUnit::class.java).firstOrNull()
        if (modeUnit != null) {
            if (modeUnit.isLocked) {
                items.add(MetaDataItem.createLocked())
            }
            if (modeUnit.mode == "auto") {
                items.add(MetaDataItem.createAutomated())
            }
        }
        // Both configuration flags are passed as false, whatever isConfigurationSupported and
        // groupsForDeviceTypeExist hold.
        items.add(MetaDataItem.createGroupMembership(device.groups.firstOrNull()?.id, group, false, false))
    }
}
