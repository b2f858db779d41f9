/*
 * Adds the type-specific detail rows for one device to the list the caller passes in, as the
 * DeviceItemAdapter hook. It resolves a model icon from the product code and falls back to an on
 * or off icon when only a default icon is found. It then appends the model, firmware version,
 * battery and presence rows built by the MetaDataItem factory.
 */
package app.devicelist

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.automation.Group
import app.automation.SmartHomeDevice2
import fritz.icons.IconResolver
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.details.IconResources

class MetaDataItemAdapter(
    lifecycleOwner: LifecycleOwner,
    connectionStateDetector: ConnectionStateDetector,
    boxId: Long
) : DeviceItemAdapter(lifecycleOwner, connectionStateDetector, boxId) {

    override fun addTypeItems(
        device: SmartHomeDevice2,
        group: Group?,
        items: MutableList<MetaDataItem>,
        isConfigurationSupported: Boolean,
        groupsForDeviceTypeExist: Boolean,
        context: Context
    ) {
        // The icon is resolved in the small coloured style and is replaced below when it is one of
        // the resolver's default icons.
        var modelIcon =
            IconResolver.resolveIcon(device.productCode, IconResolver.IconStyle.COLORED_SMALL)
        // A default icon means no product-specific icon was found, so the first ModeUnit's state
        // picks the on or off icon; state 1 is on, anything else or no unit is off.
        if (IconResolver.defaultIcons.containsValue(modelIcon)) {
            val onOffUnit = device.getUnitsOfType(ModeUnit::class.java).firstOrNull()
            modelIcon = if (onOffUnit != null && onOffUnit.state == 1) {
                IconResources.deviceOn
            } else {
                IconResources.deviceOff
            }
        }

        // Rows are appended after whatever items already holds, in a fixed order: model, firmware
        // version, battery, then presence.
        items.add(MetaDataItem.createModel(device.productCode, modelIcon))
        device.productName?.let {
            // A null or empty productName adds no firmware row.
            if (it.isNotEmpty()) items.add(MetaDataItem.createFirmwareVersion(it))
        }
        // The battery row is added only for read-only devices that have a minorVersion, which is
        // passed as the battery level.
        if (device.isReadOnly() && device.minorVersion != null) {
            items.add(
                MetaDataItem.createBattery(
                    device.presence, device.connected, device.minorVersion!!, device.label, context
                )
            )
        }
        // The presence row is always added last, with its flag taken from isReadOnly.
        items.add(MetaDataItem.createIsPresent(device.isReadOnly()))
    }

}
