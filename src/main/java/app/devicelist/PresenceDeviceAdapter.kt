/*
 * Supplies the rows for a presence device's detail list: a model row with a fixed icon, a row from
 * the product name when present, a presence row and a group membership row. isReadOnly() alone
 * decides whether the presence row shows the present or the absent text, icon and description.
 */
package app.devicelist

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.automation.Group
import app.automation.SmartHomeDevice2
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.IconResources
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel.DetailProperty

class PresenceDeviceAdapter(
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
        val icon = IconResources.presenceDeviceIcon
        items.add(
            MetaDataItem.createModel(
                device.productCode,
                icon
            )
        )

        // Skipped when productName is null or empty.
        if (!device.productName.isNullOrEmpty()) {
            items.add(
                MetaDataItem.createFirmwareVersion(
                    device.productName!!
                )
            )
        }

        // In the present case the row gets presentValue and presentIcon with no description.
        // Otherwise it gets absentValue, absentIcon and absentDescription, formatted with the
        // device label and product code.
        items.add(
                MetaDataItem(
                    category = DetailProperty.IS_PRESENT,
                    valueResource = if (device.isReadOnly()) {
                        DetailsStrings.presentValue
                    } else {
                            DetailsStrings.absentValue
                    },
                    icon =  if (device.isReadOnly()) {
                        IconResources.presentIcon
                    } else {
                        IconResources.absentIcon
                    },
                    descriptionResource = if (device.isReadOnly()) null
                    else {
                            DetailsStrings.absentDescription
                    },
                    descriptionArgs = if (device.isReadOnly()) {
                        null
                    } else {
                            arrayOf(device.label, device.productCode)
                    }
                )
        )

        // Only the first of the device's groups is used; with no groups, its id is null. The two
        // configuration flags are not used here, and false is passed for both.
        val firstGroup = device.groups.firstOrNull()
        items.add(
            MetaDataItem.createGroupMembership(
                firstGroup?.id,
                group,
                false,
                false
            )
        )
    }
}
