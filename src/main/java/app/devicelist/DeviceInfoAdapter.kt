/*
 * Supplies the device-specific rows for a device detail list. After the base adapter's header and
 * name rows, it adds a model row with an icon, a row built from the product name, a battery row
 * when a condition holds, and a presence row.
 */
package app.devicelist

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.automation.Group
import app.automation.SmartHomeDevice2
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.details.IconResources
import fritz.icons.IconResolver

class DeviceInfoAdapter(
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
        val manager = IconResolver
        // Blind devices always use the fixed blind icon. Other devices get a resolved icon, or
        // null.
        val icon = if (device.isBlind) {
            IconResources.blindIcon
        } else {
            // a default icon is not shown as model icon
            manager.resolveIcon(
                device.productCode,
                IconResolver.IconStyle.COLORED_SMALL
            ).takeIf {
                !manager.defaultIcons.containsValue(it)
            }
        }
        items.add(
            MetaDataItem.createModel(
                device.productCode,
                icon
            )
        )

        // Skipped when productName is null or empty, so no blank row appears.
        if (!device.productName.isNullOrEmpty()) {
            items.add(
                MetaDataItem.createFirmwareVersion(
                    device.productName!!
                )
            )
        }

        val isGost = device.isReadOnly()
        // The battery row needs both a non-null minorVersion and isReadOnly() returning true.
        // minorVersion itself is passed as the row's value.
        device.minorVersion?.takeIf { isGost }?.apply {
            items.add(
                MetaDataItem.createBattery(
                    device.presence,
                    device.connected,
                    this,
                    device.label,
                    context
                )
            )
        }
        items.add(
            MetaDataItem.createIsPresent(
                isGost
            )
        )
    }
}
